/*
 * Base view model that gives subclasses a disposables container, passed to d() on clearing, plus a
 * query string and thumbnail size.
 */
package app.issues;

import androidx.lifecycle.ViewModel;

public abstract class DisposableViewModel extends ViewModel {

    public final io.a_2 disposables = new io.a_2();
    public String query = "";
    public int thumbnailWidth;
    public int thumbnailHeight;

    @Override
    public void onCleared() {
        disposables.d();
    }
}
