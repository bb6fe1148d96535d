package accountview;

import androidx.lifecycle.ViewModel;

/** The account view's model; it needs nothing injected, so its factory is one shared instance. */
public final class AccountViewModel extends ViewModel {
}
