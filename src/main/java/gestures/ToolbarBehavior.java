package gestures;

/** How the article toolbar follows the scroll position of the content. */
public interface ToolbarBehavior {
    void onScrollChanged(int scrollY);
}
