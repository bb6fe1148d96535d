package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** A themed dialog that tells its listener when the user cancels it. */
public class BaseDialog extends Dialog {

    public Listener listener;

    public interface Listener {
        void onDialogCancelled();
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        setOnCancelListener(dialog -> {
            if (listener != null) listener.onDialogCancelled();
        });
    }

    public final void requestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
