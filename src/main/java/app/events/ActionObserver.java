package app.events;

import android.app.Activity;

import androidx.lifecycle.Observer;

import app.core.locator.AppContainer;
import app.publications.hub2.SearchFragment;
import au.com.pacificmags.digital.diabeticliving.R;

/**
 * Error messages of the search screen (mode 9): each one is shown once in a dialog. The message is
 * cleared first, so a redelivered value opens no second dialog.
 */
public final class ActionObserver implements Observer<String> {
    public final Object target;
    public final int mode;

    public ActionObserver(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onChanged(String error) {
        SearchFragment fragment = (SearchFragment) target;
        if (error == null) return;
        fragment.viewModel.errorMessage.setValue(null);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            AppContainer.getInstance().getDialogHelper().createDialog(activity, fragment.getString(R.string.error_dialog_title), error).show();
        }
    }
}
