package app.onboarding;

import app.core.locator.AppContainer;
import app.di2.DaggerAppComponent;
import app.di2.DependencyGraph;
import app.ui.handlers.MoreFragment;

/** Gives the "More" screen its view-model factory and the user's profile repository. */
public final class MoreComponentHolder {
    public static final MoreComponentHolder component = new MoreComponentHolder();

    public void inject(MoreFragment fragment) {
        fragment.viewModelProvider = ((DaggerAppComponent) DependencyGraph.holder.current()).viewModelFactory.get();
        fragment.userProfileRepository = AppContainer.getInstance().userProfileRepository.get();
    }
}
