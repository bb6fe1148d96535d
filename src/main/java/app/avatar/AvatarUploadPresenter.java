/*
 * Lets the user pick an image and uploads it as the profile avatar. pickAvatar starts the system
 * picker from the host fragment, and the result comes back through onActivityResult. There the
 * picked Uri is stored in uri, AvatarUploadTask runs on the io scheduler, TaskRunnable runs once
 * it completes and any error is logged.
 */
package app.avatar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.evsanor.pressreader.android.core.Service;

import account.UserProfileRepository;
import app.ralraro.AvatarUploadTask;
import app.reader.TaskRunnable;
import avatar.AvatarHost;
import logging.Logger;

/** Lets the user pick a photo for the profile, uploads it off the main thread, then shows the new avatar. */
public final class AvatarUploadPresenter {
    /**
     * Lets onActivityResult tell this picker's result apart from other requests.
     */
    public static final int REQUEST_PICK_AVATAR = 30002;

    public final AvatarHost view;
    public final UserProfileRepository manager;
    public Service service;
    public final Context context;
    public Uri uri;
    public String avatarUrl;

    public AvatarUploadPresenter(AvatarHost view, UserProfileRepository manager, Service service, Context context) {
        this.view = view;
        this.manager = manager;
        this.service = service;
        this.context = context;
    }

    /** The result comes back to the host screen, which hands it to onActivityResult. */
    public void pickAvatar() {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        try {
            ((Fragment) view).startActivityForResult(intent, REQUEST_PICK_AVATAR);
        } catch (ActivityNotFoundException e) {
            // With no app to pick an image, the error is logged and no upload starts.
            Logger.logError(e);
        }
    }

    public void onActivityResult(int requestCode, Intent data) {
        // Other requests, a cancelled pick and a result without a Uri stop here, and uri keeps its
        // old value.
        if (requestCode != REQUEST_PICK_AVATAR || data == null || data.getData() == null) {
            return;
        }
        // It is set before the task is built, because the task is given this presenter.
        uri = data.getData();
        io.reactivex.Completable.fromAction(new AvatarUploadTask(this, null, 0))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(ho.a_2.a())
                .subscribe(new TaskRunnable(this, 9), Logger::log);
    }
}
