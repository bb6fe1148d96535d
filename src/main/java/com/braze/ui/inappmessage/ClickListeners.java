package com.braze.ui.inappmessage;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;

import app.core.InAppUpdater;
import app.ui.collections2.CollectionEditDialog;
import layoutlisteners.FreeTrialExpiredFragment;
import listeners.ArticleListener2;

/**
 * The app's click listeners built as {@code new ClickListeners(target, mode)} (the decompiled app keeps this class
 * in the Braze package); the mode picks what a click does.
 */
public final class ClickListeners implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public ClickListeners(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 11:
                ((app.home.OnboardingChooserFragment) target).navigationBack();
                return;
            case 2:
            case 12:
                ((DialogFragment) target).dismiss();
                return;
            case 4:
                ((InAppUpdater) target).appUpdateManager.completeUpdate();
                return;
            case 10: {
                FreeTrialExpiredFragment.FreeTrialListener callbacks = ((FreeTrialExpiredFragment) target).getCallbacks();
                if (callbacks != null) callbacks.onPrimaryClick();
                return;
            }
            case 14:
                ((PageSliderView) target).scrollPageBy(true);
                return;
            case 21: {
                // The toolbar's back: from the editor to the thread (asking first when there is text to discard), from the thread away.
                CommentsThreadView thread = (CommentsThreadView) target;
                if (!thread.confirmDiscard(thread.backAction)) thread.backAction.run();
                return;
            }
            case 22: {
                CollectionEditDialog dialog = (CollectionEditDialog) target;
                dialog.deleteCollection(dialog.editingCollection, null, false);
                return;
            }
            case 24:
                ((ArticleListener2) target).onItemClicked(false);
                return;
            default:
                throw new IllegalStateException("No click action for mode " + mode);
        }
    }
}
