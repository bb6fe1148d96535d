/*
 * Lets the account details screen pass activity results, back navigation and the unlink help to
 * one object. Only the avatar pick request is taken, and its data goes to an AvatarUploadPresenter
 * built from the fragment, the profile repository, the service and the context.
 */
package app.service;

import android.content.Context;
import android.content.Intent;

import com.evsanor.pressreader.android.core.Service;

import account.UserProfileRepository;
import activityresult.ActivityResultHandler;
import app.avatar.AvatarUploadPresenter;
import app.dispatch.AccountDetailsFragment;
import au.com.pacificmags.digital.diabeticliving.R;

/** The account details screen's handler: a picked avatar photo is uploaded for the service; back and the unlink help go to the screen. */
public final class ServiceResultHandler implements ActivityResultHandler {
    public final AccountDetailsFragment fragment;
    public final AvatarUploadPresenter avatarUploader;

    public ServiceResultHandler(AccountDetailsFragment fragment, UserProfileRepository repository, Service service, Context context) {
        this.fragment = fragment;
        this.avatarUploader = new AvatarUploadPresenter(fragment, repository, service, context);
    }

    @Override
    public boolean handleResult(int requestCode, Intent data) {
        // Any other request code returns false, which tells the caller that this handler did not
        // take the result.
        if (requestCode != AvatarUploadPresenter.REQUEST_PICK_AVATAR) return false;
        avatarUploader.onActivityResult(requestCode, data);
        return true;
    }

    @Override
    public void navigateBack() {
        fragment.onNavigateUp();
    }

    @Override
    public void showUnlinkHelp() {
        // Shows the unlink title with the message that the account is linked to another account.
        fragment.showAlertDialog(fragment.getString(R.string.unlink), fragment.getString(R.string.error_linked_to_another_account), null);
    }
}
