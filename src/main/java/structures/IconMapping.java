package structures;

import common.Pair;

/** An icon (value) that goes with a key. */
public class IconMapping<K, V> extends Pair<K, V> {

    public IconMapping(K key, V value) {
        super(key, value);
    }

    /**
     * The key is Pair's first value and the icon its second.
     */
    public K getKey() {
        return first;
    }

    public V getValue() {
        return second;
    }
}
