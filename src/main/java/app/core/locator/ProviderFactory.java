/*
 * Supplies one of three objects, chosen by a mode fixed at construction: a default-configured Gson
 * for mode 0, a new CatalogViewModel for mode 1, and for any other mode an AppInfo filled from the
 * ReadingHistory in AppContainer's component. Nothing is stored between calls, so each get()
 * builds a new object; source is only cast and null-checked.
 */
package app.core.locator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.catalog.CatalogViewModel;

import appinfo.AppInfo;

import config.ReadingHistory;

import utils.ContextUtils;

import java.util.Objects;

/**
 * Implements the raw un.Factory, so get() returns Object and callers must cast it to the type
 * their mode produces.
 */
public final class ProviderFactory implements un.Factory {
  public final Object source;

  /**
   * The mode is fixed here. The source must match the type that mode casts to, ContextUtils for 0
   * and 1 and ContextModule otherwise, or get() throws ClassCastException.
   */
  public ProviderFactory(Object component, int id) {
    this.mode = id;
    this.source = component;
  }

  public static ProviderFactory createGsonProvider(ContextUtils x) {
    return new ProviderFactory(x, 0);
  }

@Override public final Object get() {
    Object str;
    switch (mode)
    {
      case 0:
        Objects.requireNonNull((ContextUtils) source);
        Gson gson = new GsonBuilder().create();
        str = Objects.requireNonNull(gson, "Cannot return null from a non-@Nullable @Provides method");
        break;
      case 1:
        Objects.requireNonNull((ContextUtils) source);
        CatalogViewModel viewModel = new CatalogViewModel();
        str = viewModel;
        break;
      default:
        Objects.requireNonNull((ContextModule) source);
        // Reads AppContainer's component twice, once for settings and once for getAppConfig().
        ReadingHistory readingHistory = AppContainer.getComponent().settings;
        // Picks debugUrl when the environment's debug flag is set, otherwise releaseUrl.
        // releaseUrl is also passed as the second AppInfo argument, so in a non-debug build both
        // URL arguments are the same string.
        String baseUrl = (AppContainer.getComponent().getAppConfig().environment.debug)
            ? readingHistory.debugUrl
            : readingHistory.releaseUrl;
        String releaseUrl = readingHistory.releaseUrl;
        String clientId = readingHistory.clientId;
        String clientSecret = readingHistory.clientSecret;
        String appKey = readingHistory.appKey;
        String appName = readingHistory.appName;
        String marketUrl = readingHistory.storeUrl;
        String packageName = readingHistory.packageName;
        int versionCode = readingHistory.getVersionCode();

        AppInfo appInfo = new AppInfo(
                baseUrl,
                releaseUrl,
                clientId,
                clientSecret,
                appKey,
                appName,
                marketUrl,
                packageName,
                versionCode);

        str = appInfo;
        break;
    }
    return str;
  }
  public final int mode;
}
