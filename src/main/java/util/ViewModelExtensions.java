package util;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;

public final class ViewModelExtensions {
    private ViewModelExtensions() {
    }

    /** The coroutine scope that ends when the view model is cleared. */
    public static CoroutineScope scopeOf(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /** Keeps the subscription with the view model's others, so clearing them ends it. */
    public static void addDisposable(io.a_2 disposables, io.reactivex.disposables.Disposable disposable) {
        disposables.b(disposable);
    }
}
