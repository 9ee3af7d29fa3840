package recycler;

/** A row of a list of UI blocks (its view holder). */
public interface RecyclerViewItem {
}
