/*
 * Handles a fragment result bundle that describes a chosen collection. When the bundle carries
 * both a collection and a profile id, and the fragment has a dialog router, the router is closed
 * and the collection is opened through the page controller on that router.
 */
package app.home;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

public final class CollectionSelectionHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function2<String, Bundle, kotlin.Unit> {
    public final HomeFragment fragment;

    public CollectionSelectionHandler(HomeFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public final kotlin.Unit invoke(String o1, Bundle o2) {
        Bundle bundle;
        Collection collection;
        String str;
        String str2;
        bundle = o2;
        str2 = bundle.getString("COLLECTIONS_CID");
        collection = (Collection) bundle.getParcelable("SELECTED_COLLECTION");
        str = bundle.getString("SELECTED_COLLECTION_PROFILE_ID");
        if (collection != null && str != null) {
            RouterFragment routerFragment = fragment.getDialogRouter();
            if (routerFragment != null) {
                // close runs before openCollection, and the same router reference is still handed
                // to the page controller afterwards.
                routerFragment.close();
                fragment.getPageController().openCollection(routerFragment, str2, collection, str);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
