package app.mirovik;

import android.content.Context;

import java.util.Objects;

import app.core.NotificationHelper;
import app.core.ServiceReachability;
import app.settings.AppConfiguration;
import app.settings.UserConfig;
import app.settings.UserSettings;

/**
 * Creates a new HotspotManager on every get(); only the UserConfig provider is wrapped, through
 * un.b_2.a, before being passed on.
 */
public final class HotspotManagerFactory implements un.d_2 {

	public final fp.a_2<Context> contextProvider;
	public final fp.a_2<ServiceReachability> sourceProvider;
	public final fp.a_2<AppConfiguration> appConfigProvider;
	public final fp.a_2<UserSettings> settingsProvider;
	public final fp.a_2<NotificationHelper> notifierProvider;
	public final fp.a_2<UserConfig> userConfigProvider;

	public HotspotManagerFactory(fp.a_2<Context> a1, fp.a_2<ServiceReachability> b, fp.a_2<AppConfiguration> c,
			fp.a_2<UserSettings> d, fp.a_2<NotificationHelper> e, fp.a_2<UserConfig> f1) {
		contextProvider = a1;
		sourceProvider = b;
		appConfigProvider = c;
		settingsProvider = d;
		notifierProvider = e;
		userConfigProvider = f1;
	}

	@Override
	public final Object get() {
		Context context = contextProvider.get();
		ServiceReachability serviceSource = sourceProvider.get();
		AppConfiguration appConfig = appConfigProvider.get();
		UserSettings preferenceFactory = settingsProvider.get();
		NotificationHelper notifier = notifierProvider.get();
		fp.a_2<UserConfig> provider = userConfigProvider;
		Object cached = un.b_2.c;
		Objects.requireNonNull(provider);
		tn.a_2 userConfigProvider = un.b_2.a(new un.e_2(provider));

		return new HotspotManager(context, serviceSource, appConfig, preferenceFactory, notifier, userConfigProvider);
	}
}
