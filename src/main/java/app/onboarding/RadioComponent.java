package app.onboarding;

import androidx.lifecycle.z_2;

import app.browse.RadioFragment;
import app.di6.AppConfigComponent;
import common.CommonModule;

/** Gives the radio screen its view-model factory: the radio's own component, which registers MediaBrowserViewModel. */
public final class RadioComponent {
    public static final RadioComponent component = new RadioComponent();

    public void inject(RadioFragment fragment) {
        fragment.viewModelProvider = new AppConfigComponent(z_2.INSTANCE, new ServicesModule(), new CommonModule(), z_2.l).issuesProvider.get();
    }
}
