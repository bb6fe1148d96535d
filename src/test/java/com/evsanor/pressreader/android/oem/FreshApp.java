package com.evsanor.pressreader.android.oem;

import android.app.Application;

import app.api.ImageUrls;
import app.core.locator.AppContainer;
import app.di2.AppInitializer;
import app.model.newspaper.CatalogManagerRegistry;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric keeps static fields from one test to the next in the same JVM, while each test has a new Application:
 * when the app's container still holds an earlier test's Application, it is dropped and App starts again, as a new
 * process would.
 */
public final class FreshApp {
    private FreshApp() {
    }

    public static void ensure() {
        Application app = RuntimeEnvironment.getApplication();
        if (AppContainer.instance != null && AppContainer.instance.appContext != app) {
            AppContainer.instance = null;
            AppInitializer.instance = null;
            CatalogManagerRegistry.managers.clear();
            try { // the image url patterns ImageUrls keeps per service name: an earlier test's name its stopped server's port
                Field urls = ImageUrls.class.getDeclaredField("urls");
                urls.setAccessible(true);
                ((Map<?, ?>) urls.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            app.onCreate();
        }
    }
}
