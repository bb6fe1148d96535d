package routing;

/** A prompt that offers to open another screen of the app. */
public final class RouterPrompt {
    private RouterPrompt() {
    }

    public interface Listener {
        void onCancel();

        void onOpenRouter();
    }
}
