package tp;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import io.reactivex.disposables.Disposable;
import kotlinx.coroutines.CoroutineScope;

/** Extension functions the files call statically: adding a subscription to a bag, and viewModelScope. */
public final class Extensions {
    private Extensions() {
    }

    public static void addTo(io.a_2 bag, Disposable disposable) {
        bag.add(disposable);
    }

    public static CoroutineScope viewModelScope(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}
