package app.core.locator;

/** The profile graph (built by ProfileComponentImpl). */
public interface IssueLayout {
}
