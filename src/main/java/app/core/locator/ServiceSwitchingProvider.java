/*
 * Factory that dispatches on switchId, fixed at construction, to one of five builders. Each branch
 * casts the untyped module and the dependency provider's result to the types it expects, and fails
 * with ClassCastException on a mismatch. Branches 1 to 3 and the default return a new object on
 * every call, and branch 0 returns whatever the c0 module's provide method gives. AppComponentImpl
 * uses switch 1, feeding a Context from its ContextProvider to build a DeviceManagementViewModel.
 */
package app.core.locator;

import android.content.ComponentName;
import android.content.Context;

import androidx.lifecycle.z_2;

import com.evsanor.pressreader.android.radio.v2.service.RadioService;

import javax.inject.Provider;

import app.mirovik.HotspotManager;

import is.c0;

import search.SearchRepository;

import app.settings2.MirovikConsentController;

import devicemanagement.DeviceManagementViewModel;

import tp.Intrinsics;

import un.Factory;

import mediaservice.MediaServiceConnection;

import app.core.AppDataSource;

import java.util.Objects;

public final class ServiceSwitchingProvider implements Factory {
    public final int switchId;
    public final Object module;
    public final Provider dependencyProvider;

    public ServiceSwitchingProvider(Object obj, Provider provider, int i) {
        this.switchId = i;
        this.module = obj;
        this.dependencyProvider = provider;
    }

    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0:
                c0 serviceFactory = (c0) this.module;
                Context context = (Context) this.dependencyProvider.get();
                Objects.requireNonNull(serviceFactory);
                Intrinsics.checkNotNullParameter(context, "context");
                return serviceFactory.provide(context);
            case 1:
                c0 appModule = (c0) this.module;
                Context context2 = (Context) this.dependencyProvider.get();
                Objects.requireNonNull(appModule);
                Intrinsics.checkNotNullParameter(context2, "context");
                return new DeviceManagementViewModel(context2);
            // Needs a HotspotManager from the provider; the tp.d0_2 module is only checked for
            // null.
            case 2:
                tp.d0_2 mirovikModule = (tp.d0_2) this.module;
                HotspotManager hotspotManager = (HotspotManager) this.dependencyProvider.get();
                Objects.requireNonNull(mirovikModule);
                Intrinsics.checkNotNullParameter(hotspotManager, "hotspotController");
                return new MirovikConsentController(hotspotManager);
            case 3:
                ServiceModule serviceModule = (ServiceModule) this.module;
                AppDataSource appDataSource = (AppDataSource) this.dependencyProvider.get();
                Objects.requireNonNull(serviceModule);
                Intrinsics.checkNotNullParameter(appDataSource, "context");
                return new SearchRepository(appDataSource);
            // Every switchId above 3, and any negative one, ends here. It points the
            // MediaServiceConnection at RadioService inside the package of the given Context.
            default:
                z_2 mediaModule = (z_2) this.module;
                Context context3 = (Context) this.dependencyProvider.get();
                Objects.requireNonNull(mediaModule);
                Intrinsics.checkNotNullParameter(context3, "applicationContext");
                return new MediaServiceConnection(context3, new ComponentName(context3, RadioService.class));
        }
    }
}
