/*
 * Compares BundleItems by the enum ordinal of their wrapped Bundle's type, passing b's ordinal to
 * Config.compare before a's. Both items must wrap a Bundle, or the casts throw.
 */
package app.bundles3;

import bundleitems.BundleItem;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import config.Config;

import java.util.Comparator;

public final class BundleComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return Config.compare(((Bundle) ((BundleItem) b).value).getType().ordinal(), ((Bundle) ((BundleItem) a).value).getType().ordinal());
    }
}
