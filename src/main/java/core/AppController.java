package core;

/** The controller as the app's helpers see it; MainController implements it. */
public interface AppController {
}
