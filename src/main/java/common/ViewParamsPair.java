package common;

/** A block's view with the params it shows. */
public class ViewParamsPair<V, P> extends Pair<V, P> {

    public ViewParamsPair(V view, P params) {
        super(view, params);
    }

    /**
     * The view is the pair's first value.
     */
    public V getView() {
        return first;
    }

    public P getParams() {
        return second;
    }
}
