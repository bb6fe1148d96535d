package app.issue;

/** Posted on a radio presenter's results once its articles are loaded. */
public final class RadioLoaded {
}
