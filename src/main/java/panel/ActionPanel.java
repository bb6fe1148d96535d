package panel;

/** A panel of actions over an article. */
public final class ActionPanel {
    private ActionPanel() {
    }

    public interface Listener {
        void onOpenArticleRequested();

        void onPanelClosed();
    }
}
