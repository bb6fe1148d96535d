package app.confirm;

import androidx.fragment.app.DialogFragment;

/** A yes/no dialog that tells its listener when the user confirms. */
public class ConfirmationDialog extends DialogFragment {
    public interface Listener {
        void onConfirm();
    }

    public static final Companion INSTANCE = new Companion();
    public static final Companion companion = INSTANCE;

    public Listener listener;

    public static final class Companion {
    }

    public void confirm() {
        if (listener != null) listener.onConfirm();
        dismiss();
    }
}
