package common;

/** Text helpers of the app. */
public final class StringUtils {

    private StringUtils() {
    }
}
