/*
 * Click handler that captures a bookmarks fragment, a service, a profile id and a collection, and
 * on each click asks the fragment to show that collection for the service and profile. All four
 * values are fixed at construction, so every click shows the same collection.
 */
package app.ralraro;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import tp.Intrinsics;

public final class CollectionClickListener implements View.OnClickListener {
    public final Collection collection;
    public final BookmarksFragment fragment;
    public final String profileId;
    public final Service service;

    public CollectionClickListener(final BookmarksFragment fragment, final Service service, final String profileId, final Collection collection) {
        this.fragment = fragment;
        this.service = service;
        this.profileId = profileId;
        this.collection = collection;
    }

    @Override
    public final void onClick(final View view) {
        final BookmarksFragment fragment = this.fragment;
        final Service service = this.service;
        final String profileId = this.profileId;
        final Collection collection = this.collection;
        BookmarksFragment.Factory factory = BookmarksFragment.FACTORY;
        Intrinsics.f(fragment, "this$0");
        Intrinsics.f(service, "$service");
        Intrinsics.f(profileId, "$profileId");
        fragment.showCollection(service, profileId, collection);
    }
}
