/*
 * Gives library view models one CompositeDisposable, disposed in the final onCleared so every
 * subscription a subclass adds ends with the view model.
 */
package app.mylibrary;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseLibraryViewModel extends ViewModel {

    public int loadingCount;
    public int lastLoadedCount;

    @Override
    public final void onCleared() {
        disposables.dispose();
    }

    public final CompositeDisposable disposables = new CompositeDisposable();

}
