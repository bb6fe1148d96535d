/*
 * Builds one of two objects on each get() call, chosen by the constructor that ran. Mode 0 reads a
 * Context, a DataStore, a DataIndex and a provider of DataAccess, and returns a new
 * DataRepository. Mode 1 reads a Context, an AppInfo and a ServiceMapper, and returns a new
 * ServiceClient. The same fields carry different types in each mode, and every get() creates a
 * fresh instance.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import `is`.Api
import app.callbacks3.AppFlags
import app.config.ConfigSource
import appinfo.AppInfo
import network.NetworkMonitor
import app.core.locator.AppContainer
import app.core.locator.ServiceModule
import app.data.DataAccess
import app.data.DataIndex
import app.data.DataStore
import app.api.HostResolver
import requests.ServiceClient
import mapping.ServiceMapper
import un.Factory
import javax.inject.Provider
import java.util.Locale

/**
 * Mode 0 builds a [DataRepository] from four providers; mode 1 builds the [ServiceClient]
 * for the given module.
 */
class ServiceFactory : Factory<Any> {
    val mode: Int
    val contextProvider: Provider<*>
    val appInfoProvider: Provider<*>
    val serviceMapperProvider: Provider<*>
    /**
     * Holds a Provider in mode 0 and a ServiceModule in mode 1.
     */
    val moduleOrProvider: Any

    constructor(
        contextProvider: Provider<*>,
        appInfoProvider: Provider<*>,
        serviceMapperProvider: Provider<*>,
        moduleOrProvider: Provider<*>
    ) {
        mode = 0
        this.contextProvider = contextProvider
        this.appInfoProvider = appInfoProvider
        this.serviceMapperProvider = serviceMapperProvider
        this.moduleOrProvider = moduleOrProvider
    }

    constructor(
        module: ServiceModule,
        contextProvider: Provider<*>,
        appInfoProvider: Provider<*>,
        serviceMapperProvider: Provider<*>
    ) {
        mode = 1
        this.moduleOrProvider = module
        this.contextProvider = contextProvider
        this.appInfoProvider = appInfoProvider
        this.serviceMapperProvider = serviceMapperProvider
    }

    /**
     * Each cast fails with ClassCastException if a provider returns a type other than the one its
     * mode expects.
     */
    override fun get(): Any = when (mode) {
        0 -> {
            val context = contextProvider.get() as Context
            // In mode 0, the provider stored as appInfoProvider supplies the DataStore, and
            // serviceMapperProvider supplies the DataIndex.
            val dataStore = appInfoProvider.get() as DataStore
            val dataIndex = serviceMapperProvider.get() as DataIndex
            val dataAccess = (moduleOrProvider as Provider<*>).get() as DataAccess
            DataRepository(context, dataStore, dataIndex, dataAccess)
        }
        else -> {
            val context = contextProvider.get() as Context
            val generalAppInfo = appInfoProvider.get() as AppInfo
            val serviceMapper = serviceMapperProvider.get() as ServiceMapper
            // When the pending flag is set, an empty ConfigSource that has only the interface
            // defaults replaces HostResolver.
            val configSource: ConfigSource = if (AppFlags.pendingFlag.get()) {
                object : ConfigSource {}
            } else {
                HostResolver()
            }
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // pushId and the default locale are read when get() runs, so a client built earlier
            // keeps the old values.
            ServiceClient(
                context,
                configSource,
                NetworkMonitor(connectivityManager),
                serviceMapper,
                generalAppInfo,
                AppContainer.getInstance().getUserSettings().pushId,
                Locale.getDefault(),
                context.packageName,
                Api()
            )
        }
    }
}
