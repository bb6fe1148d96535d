package android.support.v4.media.session;

import android.content.SharedPreferences;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import app.core.locator.AppContainer;

/** The current service, preference writes, and string and hash helpers. */
public final class d_2 {
    private d_2() {
    }

    /** One step of a data class hash over a list that may be null. */
    public static int b(List<?> list, int result, int factor) {
        return ((list == null ? 0 : list.hashCode()) + result) * factor;
    }

    /** The service the app currently works with, or null before one is registered. */
    public static Service d() {
        return AppContainer.getInstance().getServiceManager().getCurrentService();
    }

    public static String f(String first, int second, String third, int fourth) {
        return first + second + third + fourth;
    }

    public static String g(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String i(StringBuilder builder, List<?> list, char end) {
        return builder.append(list).append(end).toString();
    }

    public static void l(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
