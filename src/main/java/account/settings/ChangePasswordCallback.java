/*
 * Handles the change-password view's save and close events. Both hide the keyboard and dismiss the
 * fragment, and save also posts a fragment result with key account_update_key and value true.
 */
package account.settings;

import androidx.fragment.app.FragmentKt;

import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;
import com.evsanor.pressreader.android.core.RouterFragment;

import kotlin.Pair;

import androidx.core.os.BundleKt;

public final class ChangePasswordCallback implements ChangePasswordView.Listener {

    public final ChangePasswordFragment dialog;

    public ChangePasswordCallback(ChangePasswordFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSave() {
        dialog.hideKeyboard();

        final RouterFragment router = dialog.getRouterFragment();
        // Without a router fragment no result is posted, but the dialog is still dismissed.
        if (router != null) {
            FragmentKt.setFragmentResult(router, "account_update_key",
                    BundleKt.bundleOf(new Pair[]{new Pair<>("account_update_value", Boolean.TRUE)}));
        }

        dialog.dismiss();
    }

    @Override
    public final void close() {
        dialog.hideKeyboard();
        dialog.dismiss();
    }
}
