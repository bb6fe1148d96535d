/*
 * Keeps the interest search state for one Service: the current query and page, accumulated result
 * lists, and a PagedLoader capped by SizeLimit(150). loadInterests reads query and page under the
 * object's lock and hands them to the loader. addNewInterests merges items into a caller's list
 * without duplicates.
 */
package app.books;

import kotlin.collections.CollectionsKt;
import com.evsanor.pressreader.android.core.Service;

import app.callbacks.CallbackDispatcher;

import go.u_2;

import interests.InterestItem;

import limits.SizeLimit;

import loader.PagedLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tp.i_2;

public final class InterestsManager {
    public final Service service;
    public final PagedLoader cache;
    public final ArrayList interests = new ArrayList();
    public String query = "";
    public final ArrayList newInterests = new ArrayList();
    public final ArrayList pending = new ArrayList();
    public int page;
    public final int maxSize = 150;

    public InterestsManager(Service service) {
        this.service = service;
        this.cache = new PagedLoader(new SizeLimit(150));
        new ArrayList<>();
    }

    /**
     * Appends each item of newInterests that is not already in interests, compared with equals,
     * and returns how many were added; interests is changed in place and duplicates within
     * newInterests count once. Example: interests [a, b] and newInterests [b, c, c] give [a, b, c]
     * and return 1.
     */
    public final int addNewInterests(List<InterestItem> interests, List<InterestItem> newInterests) {
        i_2.f(interests, "interests");
        i_2.f(newInterests, "newInterests");
        ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(newInterests, 10));
        Iterator<InterestItem> iterator = newInterests.iterator();
        int added = 0;
        while (iterator.hasNext()) {
            InterestItem item = iterator.next();
            if (!interests.contains(item)) {
                interests.add(item);
                added++;
            }
            list.add(kotlin.Unit.INSTANCE);
        }
        return added;
    }

    public final synchronized u_2<List<InterestItem>> loadInterests() {
        // An empty query makes no load and returns CollectionsKt.emptyList() at once.
        if (this.query.length() == 0) {
            return u_2.s(CollectionsKt.emptyList());
        }
        // The load uses whatever query and page hold at call time; page starts at 0 and is passed
        // unchanged.
        return this.cache.load(this.service, this.query, this.page).t(new CallbackDispatcher(this, 1));
    }
}
