package views;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import config.Config;

/** View helpers for list adapters: the device class and the inflater of a row's parent. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static boolean isTablet() {
        return Config.isTablet();
    }

    public static LayoutInflater layoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }
}
