package app.onboarding;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import app.core.NotificationHelper;
import app.di5.AppComponent;
import app.di5.ComponentAccess;

/** Gives the sign-in screens the app's view-model factory and a notification helper. */
public final class AccountsComponentImpl implements AccountsComponent {
    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider =
            () -> ((AppComponent) ComponentAccess.Holder.INSTANCE.get()).viewModelFactory.get();
    public final Provider<NotificationHelper> userNotificationProvider = NotificationHelper::new;
}
