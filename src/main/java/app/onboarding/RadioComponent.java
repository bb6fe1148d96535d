package app.onboarding;

import app.browse.RadioFragment;
import app.di5.AppComponent;
import app.di5.ComponentAccess;

/** Gives the radio screen its view-model factory. */
public final class RadioComponent {
    public static final RadioComponent component = new RadioComponent();

    public void inject(RadioFragment fragment) {
        fragment.viewModelProvider = ((AppComponent) ComponentAccess.Holder.INSTANCE.get()).viewModelFactory.get();
    }
}
