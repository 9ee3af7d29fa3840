package ui;

/** Where an image comes from. */
public final class ImageSources {

    private ImageSources() {
    }

    /** An image at a URL (none when the URL is null). */
    public static class UrlImageSource {
        /**
         * Kept as given, with null not checked here.
         */
        public final String url;

        public UrlImageSource(String url) {
            this.url = url;
        }
    }
}
