package translation;

/** The view an article is read in when a translation is asked for. */
public enum ViewMode {
    TEXT_VIEW
}
