package ui;

import com.blackboard.android.central.cameron.R;

/** The images the app shows, with the placeholder drawn until (or instead of) the real one. */
public final class PlaceholderImages {

    private PlaceholderImages() {
    }

    /** An image at a URL, the placeholder shown until (or instead of) it. */
    public static class UrlImage extends ImageSources.UrlImageSource {
        public UrlImage(String url) {
            super(url);
        }
    }

    /** The URL of one of the app's drawables. */
    public static String drawableUrl(int drawableRes) {
        return "android.resource://" + R.class.getPackage().getName() + "/" + drawableRes;
    }
}
