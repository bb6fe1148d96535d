package app.home;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

/**
 * A collection picked in the popup of an RSS home page closes the page's dialog router and opens
 * there. A result without the collection or its profile id is ignored.
 */
public final class CollectionSelectionCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function2<String, Bundle, kotlin.Unit> {
    public final MultipleRssHomeController page;

    public CollectionSelectionCallback(MultipleRssHomeController page) {
        super(2);
        this.page = page;
    }

    @NonNull
    @Override
    public final kotlin.Unit invoke(String requestKey, Bundle bundle) {
        Collection collection = bundle.getParcelable("SELECTED_COLLECTION");
        String profileId = bundle.getString("SELECTED_COLLECTION_PROFILE_ID");
        if (collection != null && profileId != null) {
            RouterFragment routerFragment = page.getDialogRouter();
            if (routerFragment != null) {
                routerFragment.close();
                page.getPageController().openCollection(routerFragment, bundle.getString("COLLECTIONS_CID"), collection, profileId);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
