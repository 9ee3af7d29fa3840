package common;

/** Text helpers of the app. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** The texts with the separator between them. */
    public static String join(Iterable<String> texts, String separator) {
        return String.join(separator, texts);
    }
}
