package app.registration2;

import android.content.DialogInterface;

import app.mirovik.HotspotManager;

import io.reactivex.disposables.Disposable;

import android.app.Dialog;

import app.catalog2.CatalogPresenter;

// Shared cancel listener; kind selects what the target does on cancel.
public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    /**
     * kind decides which type target is cast to, so target must match it or onCancel throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public CancelDialogListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Kinds 0 to 3 go to the fragment, presenter, manager and dialog. Any other value treats
        // target as a Disposable.
        switch (this.kind) {
            case 0:
                {
                    RegistrationFragment fragment = (RegistrationFragment) this.target;
                    // The dialog is dismissed before the fragment reacts to the cancel.
                    dialogInterface.dismiss();
                    fragment.finish();
                    return;
                }
            case 1:
                ((CatalogPresenter) this.target).onFlyToCancelled();
                return;
            case 2:
                ((HotspotManager) this.target).cancelLibrarySelection();
                return;
            case 3:
                {
                    Dialog dialog = (Dialog) this.target;
                    dialog.dismiss();
                    return;
                }
            default:
                ((Disposable) this.target).dispose();
                return;
        }
    }
}
