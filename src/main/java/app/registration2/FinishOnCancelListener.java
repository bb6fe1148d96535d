/*
 * Closes the registration fragment when the dialog it is attached to is cancelled; onSubmit
 * attaches it to the submission progress dialog.
 */
package app.registration2;

import android.content.DialogInterface;

import app.flow.ui.BaseDialogFragment;

public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    public final RegistrationFragment activity;

    public FinishOnCancelListener(RegistrationFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        BaseDialogFragment fragment = this.activity;
        fragment.finish();
    }
}
