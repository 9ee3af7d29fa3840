package common;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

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

    /** The ids with commas between them. */
    public static String joinIds(List<Long> ids) {
        List<String> texts = new ArrayList<>();
        for (Long id : ids) texts.add(String.valueOf(id));
        return join(texts, ",");
    }

    public static boolean areEqual(@Nullable Object a, @Nullable Object b) {
        return Objects.equals(a, b);
    }
}
