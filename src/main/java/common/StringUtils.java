package common;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Text helpers of the app. */
public final class StringUtils {

    private StringUtils() {
    }

    /** Whether the id is that of the Long (false when the Long is null). */
    public static boolean equalsId(Long id, Long other) {
        // Compares with equals, not ==, so Longs outside the small cached range still match. A
        // null other always gives false.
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
            // Restores the interrupt flag so that callers can still see it; the sleep may end
            // early.
            Thread.currentThread().interrupt();
        }
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    /** The texts with the separator between them. */
    public static String join(Iterable<String> texts, String separator) {
        // A null element appears as "null" in the result.
        return String.join(separator, texts);
    }

    /** The ids with commas between them. */
    public static String joinIds(List<Long> ids) {
        List<String> texts = new ArrayList<>();
        // A null id becomes "null"; an empty list gives an empty string.
        for (Long id : ids) texts.add(String.valueOf(id));
        return join(texts, ",");
    }

    public static boolean areEqual(@Nullable Object a, @Nullable Object b) {
        return Objects.equals(a, b);
    }
}
