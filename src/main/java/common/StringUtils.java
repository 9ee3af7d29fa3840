package common;

/** Text helpers of the app. */
public final class StringUtils {

    private StringUtils() {
    }

    /** Whether the id is that of the Long (false when the Long is null). */
    public static boolean equalsId(Long id, Long other) {
        return other != null && other.equals(id);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** Waits that many milliseconds. */
    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }
}
