package lists;

/** What a list row shows: a primary text and a secondary text under it. */
public class RowItemParams {

    /**
     * Package-private, so classes in this package read it directly.
     */
    String primaryText;
    String secondaryText;

    public RowItemParams setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
        // Returns this so the setters can be chained.
        return this;
    }

    public RowItemParams setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
        return this;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }
}
