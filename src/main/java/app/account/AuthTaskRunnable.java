/*
 * Completes asynchronous work for two view models. One branch publishes a successful password
 * recovery on AuthViewModel. The other drops a removed subscription from the pages list held in
 * NewspaperPagesViewModel's LiveData and clears its loading flag. Owner, payload and branch are
 * fixed at construction and read only by run.
 */
package app.account;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.ViewModel;

import app.core.Resource;
import app.reader.NewspaperPagesViewModel;
import app.library.LibraryItem;

/**
 * Runs one of the completion callbacks selected by {@code branch}.
 */
public final class AuthTaskRunnable implements io.reactivex.functions.Action {
    /**
     * branch 0 expects an AuthViewModel owner and a String payload. Every other value expects a
     * NewspaperPagesViewModel and a LibraryItem. Any other pairing fails with ClassCastException
     * in run().
     */
    public final int branch;
    public final ViewModel owner;
    public final Object payload;

    @Override
    public final void run() {
        switch (this.branch) {
            case 0: {
                AuthViewModel authViewModel = (AuthViewModel) this.owner;
                String userName = (String) this.payload;
                // Reports success with the payload, which AuthViewModel supplies as the requested
                // logon name.
                authViewModel.mutableState.setValue(new AuthState.RecoverySuccess(userName));
                return;
            }
            default: {
                NewspaperPagesViewModel newspaperPagesViewModel = (NewspaperPagesViewModel) this.owner;
                LibraryItem subscription = (LibraryItem) this.payload;
                Resource lce = (Resource) newspaperPagesViewModel.pages.getValue();
                List remaining = null;
                List list;
                // When pages holds no resource or its data is null, remaining stays null.
                // Otherwise it is a new list without the removed id: for example, ids 3, 5 and 7
                // with subscription 5 give 3 and 7.
                if (lce != null && (list = (List) lce.getData()) != null) {
                    ArrayList filtered = new ArrayList();
                    for (Object obj : list) {
                        LibraryItem item = (LibraryItem) obj;
                        // keep every subscription except the one being removed
                        if (item.id != subscription.id) {
                            filtered.add(obj);
                        }
                    }
                    remaining = filtered;
                }
                androidx.lifecycle.MutableLiveData pages = newspaperPagesViewModel.pages;
                Resource resource = (Resource) pages.getValue();
                // The current resource is rebuilt around the filtered data; an empty pages value
                // stays null.
                pages.setValue(resource != null ? resource.withData(remaining) : null);
                // Loading is cleared on every path through this branch, even when nothing was
                // filtered.
                newspaperPagesViewModel.loading.setValue(Boolean.valueOf(false));
                return;
            }
        }
    }

    public AuthTaskRunnable(ViewModel owner, Object payload, int branch) {
        this.branch = branch;
        this.owner = owner;
        this.payload = payload;
    }
}
