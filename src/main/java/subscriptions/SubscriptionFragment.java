package subscriptions;

import androidx.fragment.app.Fragment;

import presenters.ServicePresenter;

/** A screen with a subscription section that can be shown or hidden; viewModel reloads its data. */
public abstract class SubscriptionFragment extends Fragment {
    public ServicePresenter viewModel;

    public abstract void setSubscriptionVisible(boolean visible);
}
