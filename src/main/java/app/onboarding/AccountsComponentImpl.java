package app.onboarding;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import app.core.NotificationHelper;

/** Gives the sign-in screens the app's view-model factory and a notification helper. */
public final class AccountsComponentImpl implements AccountsComponent {
    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider =
            () -> ((componentgraph.AppComponent) componentgraph.ComponentAccessor.Holder.INSTANCE.get()).viewModelFactoryProvider.get();
    public final Provider<NotificationHelper> userNotificationProvider = NotificationHelper::new;
}
