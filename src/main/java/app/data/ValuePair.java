package app.data;

import common.Pair;

/** Two values kept together, read through getters. */
public class ValuePair<A, B> extends Pair<A, B> {

    public ValuePair(A first, B second) {
        super(first, second);
    }

    /**
     * Read access to the fields inherited from Pair.
     */
    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
