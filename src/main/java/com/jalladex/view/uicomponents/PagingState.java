package com.jalladex.view.uicomponents;

/**
 * Where a list loaded a page at a time stands: whether a page is loading, whether the last one has
 * come, and whether a page that comes still belongs to the list (a reset forgets the loads under way).
 */
public final class PagingState {

    private int generation;
    private boolean loading;
    private boolean complete;

    public void reset() {
        // Bumping the generation makes tickets from earlier loads stale. This lets a new load
        // start while an old one is still under way.
        generation++;
        loading = false;
        complete = false;
    }

    public boolean isComplete() {
        return complete;
    }

    /** Starts loading a page, unless one is loading or the last has come: the load's ticket, or -1. */
    public int startLoad() {
        // Example: generation 0 gives ticket 0; after reset, endLoad(0, ...) returns false and
        // changes nothing.
        if (loading || complete) return -1;
        loading = true;
        return generation;
    }

    /** Ends the load of the ticket, the last page or not: false when the list was reset since. */
    public boolean endLoad(int ticket, boolean last) {
        // A stale ticket leaves loading and complete as the reset set them.
        if (ticket != generation) return false;
        loading = false;
        complete = last;
        return true;
    }
}
