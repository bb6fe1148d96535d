package app.onboarding;

import app.core.locator.AppContainer;
import app.di5.AppComponent;
import app.di5.ComponentAccess;
import app.ui.handlers.MoreFragment;

/** Gives the "More" screen its view-model factory and the user's profile repository. */
public final class MoreComponentHolder {
    public static final MoreComponentHolder component = new MoreComponentHolder();

    public void inject(MoreFragment fragment) {
        fragment.viewModelProvider = ((AppComponent) ComponentAccess.Holder.INSTANCE.get()).viewModelFactory.get();
        fragment.userProfileRepository = AppContainer.getInstance().userProfileRepository.get();
    }
}
