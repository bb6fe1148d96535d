/*
 * Builds a HotspotManager from six injected providers.
 */
package app.mirovik;

import android.content.Context;

import java.util.Objects;

import app.core.NotificationHelper;
import app.core.ServiceReachability;
import config.AppConfiguration;
import app.settings.UserConfig;
import settings.UserSettings;

/**
 * Creates a new HotspotManager on every get(); only the UserConfig provider is wrapped, through
 * un.DoubleCheck.lazy, before being passed on.
 */
public final class HotspotManagerFactory implements un.Factory {

	public final javax.inject.Provider<Context> contextProvider;
	public final javax.inject.Provider<ServiceReachability> sourceProvider;
	public final javax.inject.Provider<AppConfiguration> appConfigProvider;
	public final javax.inject.Provider<UserSettings> settingsProvider;
	public final javax.inject.Provider<NotificationHelper> notifierProvider;
	public final javax.inject.Provider<UserConfig> userConfigProvider;

	public HotspotManagerFactory(javax.inject.Provider<Context> a1, javax.inject.Provider<ServiceReachability> b, javax.inject.Provider<AppConfiguration> c,
			javax.inject.Provider<UserSettings> d, javax.inject.Provider<NotificationHelper> e, javax.inject.Provider<UserConfig> f1) {
		// The providers are only stored here. None is asked for a value until get runs.
		contextProvider = a1;
		sourceProvider = b;
		appConfigProvider = c;
		settingsProvider = d;
		notifierProvider = e;
		userConfigProvider = f1;
	}

	@Override
	public final Object get() {
		// Each get asks every provider for a fresh value. Every manager built this way runs its
		// constructor side effects, such as reading the prefs and queuing the first reload, as
		// soon as it is created.
		Context context = contextProvider.get();
		ServiceReachability serviceSource = sourceProvider.get();
		AppConfiguration appConfig = appConfigProvider.get();
		UserSettings preferenceFactory = settingsProvider.get();
		NotificationHelper notifier = notifierProvider.get();
		javax.inject.Provider<UserConfig> provider = userConfigProvider;
		Object cached = un.DoubleCheck.UNINITIALIZED;
		Objects.requireNonNull(provider);
		// The Lazy wraps the UserConfig provider, and HotspotManager calls get on it both in its
		// constructor and each time it decides on a notification.
		tn.Lazy userConfigProvider = un.DoubleCheck.lazy(new un.e_2(provider));

		return new HotspotManager(context, serviceSource, appConfig, preferenceFactory, notifier, userConfigProvider);
	}
}
