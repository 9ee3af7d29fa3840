package testing;

import org.junit.Test;

/**
 * The README's start command: starts the server stand-in, launches MainActivity under Robolectric
 * and prints what the shown page displays.
 */
public class AppLauncher extends AppTest {

    /** A first start: the onboarding pages are still pending. */
    @Override
    protected boolean startsPastOnboarding() {
        return false;
    }

    @Test
    public void printsShownPage() {
        // Lets the app run for two seconds, whatever it shows, and then prints.
        long end = System.currentTimeMillis() + 2_000;
        await(() -> System.currentTimeMillis() > end);
        System.out.println("Shown page: " + String.join(" | ", texts()));
    }
}
