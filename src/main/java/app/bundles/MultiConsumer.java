/*
 * Groups several RxJava Consumer callbacks in one class: the int type picks the branch in accept,
 * and the fields first, second and third hold the owner and the values the callback closed over.
 * Each branch casts those captures to fixed types, so a caller must pass them in the order its
 * branch expects. Two branches first check that the owner's current state still equals a captured
 * value and drop the result otherwise, so a reply to an older request cannot overwrite newer
 * state. The other branches react after a call ends: pushing a mapped error to a subject,
 * rebinding a visible row, toggling views on error, or removing a collection from an adapter.
 */
package app.bundles;

import errors.ErrorMapper;

import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.PublicationsSearchViewModel;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import layoutlisteners.LayoutListeners;

import app.ui.collections2.CollectionEditDialog;

import app.books.ServiceStateCache;

import app.ui.handlers.MoreFragment;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.model.newspaper.Publication;

import app.article.ui.ArticleViewHolder;

import app.core.Resource;

import zk.CollectionAdapter;

public final class MultiConsumer implements io.reactivex.functions.Consumer {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Arguments are stored as first, second and third, followed by the type; any type without its
     * own case runs the default branch, which casts the captures to a dialog, a collection and a
     * Runnable.
     */
    public MultiConsumer(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void accept(Object obj) {
        boolean z = true;
        switch (this.type) {
            case 0:
                Resource resource = (Resource) this.first;
                SubscriptionManager articleFragment = (SubscriptionManager) this.second;
                Service service = (Service) this.third;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(articleFragment, "this$0");
                Intrinsics.checkNotNullParameter(service, "$service");
                // Compares the resource captured when this consumer was built with the value from
                // bundlesState.v(); if another load has replaced it in the meantime, the loaded
                // list is dropped.
                if (Intrinsics.areEqual(resource, articleFragment.bundlesState.v())) {
                    // The loaded bundles are published as Stale first, and the same list is then
                    // passed to loadBundleStatuses.
                    articleFragment.bundlesState.c(new Resource.Stale<>(list, 2));
                    Intrinsics.checkNotNullExpressionValue(list, "loadedBundles");
                    articleFragment.loadBundleStatuses(service, list);
                    return;
                }
                return;
            case 1:
                ServiceStateCache serviceStateCache = (ServiceStateCache) this.first;
                Service service2 = (Service) this.third;
                dp.a_2 subject = (dp.a_2) this.second;
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(serviceStateCache, "this$0");
                Intrinsics.checkNotNullParameter(service2, "$service");
                Intrinsics.checkNotNullParameter(subject, "$subject");
                // The error is pushed to the subject only while the cache still holds an entry for
                // this service; after the service is removed, the error is ignored. ErrorMapper
                // turns the Throwable into a Resource using the cache's context.
                if (serviceStateCache.subjects.containsKey(service2)) {
                    Intrinsics.checkNotNullExpressionValue(th, "it");
                    subject.c(ErrorMapper.toResource(th, serviceStateCache.context));
                    return;
                }
                return;
            case 2:
                RecyclerView recyclerView = (RecyclerView) this.first;
                LayoutListeners.Listener listener = (LayoutListeners.Listener) this.second;
                LayoutListeners layoutListeners = (LayoutListeners) this.third;
                Pair pair = (Pair) obj;
                LayoutListeners.Companion companion = LayoutListeners.Companion;
                Intrinsics.checkNotNullParameter(recyclerView, "$recycler_view");
                Intrinsics.checkNotNullParameter(listener, "$this_apply");
                Intrinsics.checkNotNullParameter(layoutListeners, "this$0");
                // The pair item itself is never read; the event only triggers a lookup of the
                // holder at listener.position, which is null when that row is not laid out, and
                // then nothing is bound.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(listener.position);
                if (viewHolder != null) {
                    LayoutListeners.Listener listener2 = layoutListeners.listener;
                    if (listener2 != null) {
                        // The holder is cast to ArticleViewHolder, so the row at this position
                        // must be of that type.
                        listener2.bind((ArticleViewHolder) viewHolder);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                MoreFragment moreFragment = (MoreFragment) this.first;
                View view = (View) this.second;
                View view2 = (View) this.third;
                Throwable th2 = (Throwable) obj;
                int i = MoreFragment.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(moreFragment, "this$0");
                Intrinsics.checkNotNullParameter(view, "$button");
                Intrinsics.checkNotNullParameter(view2, "$progress");
                // Every error leads to the same call with false; the throwable is not inspected.
                moreFragment.toggleViews(view, view2, false);
                return;
            case 4:
                PublicationsSearchViewModel publicationsSearchViewModel = (PublicationsSearchViewModel) this.first;
                Resource.Stale stale = (Resource.Stale) this.second;
                List list2 = (List) this.third;
                PublicationsSearchResult publicationsSearchResult = (PublicationsSearchResult) obj;
                Intrinsics.checkNotNullParameter(publicationsSearchViewModel, "this$0");
                // The result is applied only if resultLiveData still holds the stale resource
                // captured at request time; a newer value means this result is out of date.
                if (Intrinsics.areEqual(publicationsSearchViewModel.resultLiveData.getValue(), stale)) {
                    List<Publication> data = (List) publicationsSearchResult.getNewspapers().getData();
                    int size = data != null ? data.size() : 0;
                    // z stays true only when the new result has more newspapers than the captured
                    // list. For example, 25 after 20 gives true, while 20 after 20, or null data
                    // counted as 0, gives false.
                    if (size <= list2.size()) {
                        z = false;
                    }
                    publicationsSearchViewModel.resultLiveData.setValue(new Resource.Success<>(publicationsSearchResult, z));
                    return;
                }
                return;
            default:
                CollectionEditDialog collectionEditDialog = (CollectionEditDialog) this.first;
                Collection collection = (Collection) this.second;
                Runnable runnable = (Runnable) this.third;
                JsonElement jsonElement = (JsonElement) obj;
                int i2 = CollectionEditDialog.maxWidth;
                collectionEditDialog.dismissProgress();
                CollectionAdapter collectionAdapter = (CollectionAdapter) collectionEditDialog.bookmarkList.getAdapter();
                // The collection is removed before renumbering, so it keeps its old position,
                // which notifyItemRemoved uses below.
                collectionAdapter.collections.remove(collection);
                // Renumber the remaining collections after the removed one
                int i3 = (collectionAdapter.hasHeader ? 1 : 0) + 1;
                // With a header, numbering starts at 2, so three remaining collections get
                // positions 2, 3 and 4; without a header they get 1, 2 and 3.
                Iterator<Collection> it = collectionAdapter.collections.iterator();
                while (it.hasNext()) {
                    it.next().position = i3;
                    i3++;
                }
                collectionAdapter.notifyItemRemoved(collection.position);
                // The callback is optional and runs only after the adapter has been updated.
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
        }
    }

    /**
     * Fixes the type at 1 for the error branch. The service goes into third and the subject into
     * second, matching the casts in that branch rather than the parameter order.
     */
    public MultiConsumer(ServiceStateCache serviceStateCache, Service service, dp.a_2 subject) {
        this.type = 1;
        this.first = serviceStateCache;
        this.third = service;
        this.second = subject;
    }
}
