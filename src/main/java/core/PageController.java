package core;

/** The controller as the pages about another user are given it; MainController implements it. */
public interface PageController {
}
