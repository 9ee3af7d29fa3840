package app.util;

import android.content.Context;

import java.util.Scanner;

/** Android helpers of the app. */
public final class AndroidUtils {

    private AndroidUtils() {
    }

    /** The whole text of a raw resource. */
    public static String readRawResource(Context context, int rawRes) {
        try (Scanner scanner = new Scanner(context.getResources().openRawResource(rawRes), "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }
}
