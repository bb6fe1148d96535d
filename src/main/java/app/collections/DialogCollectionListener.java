/*
 * Turns a pick in the collections popup into an action and then closes the popup. A chosen
 * collection is packed into a bundle together with the popup's COLLECTIONS_CID argument and the
 * profile id, and is handed on under the key collections. An unchosen collection is opened through
 * the app navigator on the popup's dialog router. Both callbacks end by calling dismiss.
 */
package app.collections;

import android.os.BaseBundle;

import androidx.lifecycle.z_2;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.Objects;

import kotlin.Pair;
import androidx.core.os.BundleKt;
import app.navigation2.AppNavigator;
import tp.Intrinsics;
import app.core.locator.AppContainer;

public final class DialogCollectionListener implements CollectionsExpandableAdapter.CollectionSelectionListener {
    public final CollectionsPopupFragment fragment;

    public DialogCollectionListener(CollectionsPopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCollectionChosen(Collection collection, String profileId) {
        RouterFragment routerFragment = this.fragment.getRouterFragment();
        // With no router fragment nothing is handed on, but the popup is still dismissed below.
        if (routerFragment != null) {
            Pair[] pairs = new Pair[3];
            BaseBundle arguments = this.fragment.getArguments();
            // A popup without arguments sends a null cid, and the key is put in the bundle either
            // way.
            String cid = arguments != null ? arguments.getString("COLLECTIONS_CID") : null;
            pairs[0] = new Pair<>("COLLECTIONS_CID", cid);
            pairs[1] = new Pair<>("SELECTED_COLLECTION", collection);
            pairs[2] = new Pair<>("SELECTED_COLLECTION_PROFILE_ID", profileId);
            z_2.H0(routerFragment, "collections", BundleKt.bundleOf(pairs));
        }
        this.fragment.dismiss();
    }

    @Override
    public final void onCollectionUnchosen(Collection collection, String profileId) {
        CollectionsPopupFragment popup = this.fragment;
        CollectionsPopupFragment.Companion companion = CollectionsPopupFragment.Companion;
        Objects.requireNonNull(popup);
        AppNavigator navigator = AppContainer.getInstance().getNavigator();
        Intrinsics.checkNotNullExpressionValue(navigator, "getInstance().navigationController");
        navigator.openCollection(this.fragment.getDialogRouter(), null, collection, profileId);
        this.fragment.dismiss();
    }
}
