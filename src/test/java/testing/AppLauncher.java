package testing;

import org.junit.Test;

/**
 * The README's start command: starts the server stand-in, launches MainActivity under Robolectric
 * and prints what the shown page displays.
 */
public class AppLauncher extends AppTest {

    @Test
    public void launch() {
        long end = System.currentTimeMillis() + 2_000;
        await(() -> System.currentTimeMillis() > end);
        System.out.println("Shown page: " + String.join(" | ", texts()));
    }
}
