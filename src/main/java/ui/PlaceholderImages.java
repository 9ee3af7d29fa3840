package ui;

/** The images the app shows, with the placeholder drawn until (or instead of) the real one. */
public final class PlaceholderImages {

    private PlaceholderImages() {
    }
}
