/*
 * Supplies a view pager with one RssCollectionFragment per top-level collection, meaning a
 * collection whose name holds at most one '/' or has no name. The list is refiltered from
 * collections on each call to getCount, getItem and getPageTitle, so the three agree as long as
 * collections is unchanged. setCollections and refreshPages both call notifyDataSetChanged, and
 * getItemPosition makes that rebuild every page.
 */
package collections.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.publications.CollectionFragment;
import app.publications.RssCollectionFragment;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.stream.Collectors;

import lk.CollectionList;

public final class CollectionPagerAdapter extends FragmentStatePagerAdapter {
    public CollectionList collections;

    public CollectionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public final void setCollections(CollectionList collections) {
        this.collections = collections;
        notifyDataSetChanged();
    }

    public final void refreshPages() {
        notifyDataSetChanged();
    }

    /**
     * POSITION_NONE tells FragmentStatePagerAdapter that every existing page is gone, so each
     * notifyDataSetChanged recreates all fragments instead of keeping pages whose position may now
     * hold another collection.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    // Each page shows one top-level collection, passed under the key CollectionFragment reads; the
    // pages are the RSS home's own collection screens.
    @Override
    public final Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putParcelable("COLLECTION", getTopLevelCollections().get(position));
        // The pages list the collections of the profile the home is configured with.
        args.putString("COLLECTION_PROFILE_ID", app.core.locator.AppContainer.getInstance().getAppConfiguration().features.collectionsId);
        CollectionFragment fragment = new RssCollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getCount() {
        List<Collection> collections = getTopLevelCollections();

        return collections != null ? collections.size() : 0;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        List<Collection> collections = getTopLevelCollections();

        // Before any collections are set there are no titles; getCount is 0 then as well.
        if (collections == null) {
            return "";
        }

        Collection collection = collections.get(position);

        // Shows the last name segment: "Food/Recipes" becomes "Recipes", and a name without '/' is
        // returned whole as the fallback.
        return collection != null && collection.name != null ? StringsKt.substringAfterLast(collection.name, '/', collection.name) : "";
    }

    // Collections whose name holds at most one '/'
    public final List<Collection> getTopLevelCollections() {
        // A null name counts as top-level, and a null collections list yields null, which getCount
        // turns into zero pages. Example: "A" and "A/B" are kept, "A/B/C" is dropped.
        return collections == null
                ? null
                : collections.stream()
                .filter(collection -> collection.name == null || collection.name.chars()
                        .filter(value -> value == '/')
                        .count() <= 1)
                .collect(Collectors.toList());
    }
}
