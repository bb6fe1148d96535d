package app.share;

/**
 * Asks the user to confirm an action before it runs.
 */
public final class ShareDialog {
    private ShareDialog() {
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
