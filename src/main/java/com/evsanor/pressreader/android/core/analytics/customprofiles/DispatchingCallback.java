package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.app.Activity;
import android.view.View;

import app.core.ContentLoader;
import app.core.RadioItem;
import app.core.Resource;
import app.core.SubscriptionState;
import app.account.AuthorizationFragment;
import app.auth.DeviceAuthorizer;
import app.article.ui.CampaignGiftHolder;
import app.events.ServiceEventX;
import app.publications.hub.PublicationDetailsViewModel;
import app.reading.articlepopup.ArticlePopupMenu;
import app.ui.collections2.CollectionEditDialog;
import commentsmodel.ArticleActionInfo;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import el.CollectionSource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import lk.CollectionList;
import search.SearchAdapter;
import zk.CollectionAdapter;

/**
 * The app's small callbacks, one class for many: the mode (and, for the three-argument form, the
 * payload) picks what a call does. Each interface method serves the modes of its call sites.
 */
public final class DispatchingCallback implements io.reactivex.functions.Consumer<Object>, io.reactivex.functions.Function<Object, Object>, io.reactivex.functions.Predicate<Object>,
        jo.c_2<Object, Object, Object>, io.reactivex.functions.BiFunction<Object, Object, Object>,
        DeviceAuthorizer.ResultListener, ContentLoader.OnDoneListener {

    public final Object target;
    public final Object payload;
    public final int mode;

    public DispatchingCallback(Object target, int mode) {
        this(target, null, mode);
    }

    public DispatchingCallback(Object target, Object payload, int mode) {
        this.target = target;
        this.payload = payload;
        this.mode = mode;
    }

    /** Consumers: results and errors handed back to a screen. */
    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        switch (mode) {
            case 0: {
                // Favorite means subscribed to the publication.
                SubscriptionState state = (SubscriptionState) value;
                ((PublicationDetailsViewModel) target).isFavoriteLiveData.postValue(state != null && state.isSubscribed);
                return;
            }
            case 1: {
                // The reload callback runs once, when statuses and bundles have both arrived.
                Ref.ObjectRef<Function0<?>> ref = (Ref.ObjectRef<Function0<?>>) target;
                Function0<?> callback = ref.element;
                ref.element = null;
                if (callback != null) callback.invoke();
                return;
            }
            case 2: {
                // Authorization for the named service starts when the request is subscribed.
                DeviceAuthorizer authorizer = (DeviceAuthorizer) target;
                authorizer.inProgress = true;
                authorizer.currentService = authorizer.serviceManager.getService((String) payload);
                return;
            }
            case 3: {
                // The menu acts for the service now in use; what waited for a sign-in runs once one
                // is signed in (the device's own service, registered again after a refused
                // password, is not: a queued share would only open a second sign-in form).
                ServiceEventX event = (ServiceEventX) value;
                if (event.service != null) ((ArticlePopupMenu) target).service = event.service;
                if (event.service != null && event.service.isSignedIn()) ((ArticlePopupMenu) target).pending.run(ServiceEventX.class);
                return;
            }
            case 4: {
                // The comment is posted: it joins the thread (an edit takes the edited comment's
                // place), the form is cleared, the progress goes and the thread shows the new list.
                AddCommentView view = (AddCommentView) target;
                List<ArticleActionInfo> comments = view.commentsThread.comments;
                int edited = view.editing ? comments.indexOf(view.parentComment) : -1;
                if (edited >= 0) {
                    comments.set(edited, (ArticleActionInfo) value);
                } else {
                    comments.add((ArticleActionInfo) value);
                    view.commentsThread.commentCount++;
                }
                view.commentText.setText("");
                view.attachments.clear();
                view.attachmentList.removeAllViews();
                view.editing = false;
                view.parentComment = null;
                view.handler.sendEmptyMessage(200005);
                view.handler.sendEmptyMessage(200001);
                return;
            }
            case 5: {
                BaseCommentsThreadView view = (BaseCommentsThreadView) target;
                Throwable error = (Throwable) value;
                view.dismissProgress();
                view.handler.obtainMessage(500001, error instanceof Exception ? error : new Exception(error)).sendToTarget();
                return;
            }
            case 6: {
                CollectionEditDialog dialog = (CollectionEditDialog) target;
                if (dialog.bookmarkList.getAdapter() != null) dialog.bookmarkList.getAdapter().notifyDataSetChanged();
                dialog.updateButtons();
                return;
            }
            case 8: {
                if (payload != null) {
                    // Loading the trending list failed: the listener gets the failed state.
                    Throwable error = (Throwable) value;
                    Resource<Object> failed = new Resource.Failure<>(error.getMessage() != null ? error.getMessage() : "", true, null, false, 16);
                    ((Function1<Object, ?>) payload).invoke(failed);
                } else {
                    // The gift's service is known: the gift opens with it.
                    CampaignGiftHolder holder = (CampaignGiftHolder) target;
                    holder.service = (Service) value;
                    holder.refresh();
                }
                return;
            }
            case 10: {
                // Download progress shows while the item is still downloading, the state icon after.
                View view = (View) target;
                app.download.ui.DownloadStateTracker.State current = (app.download.ui.DownloadStateTracker.State) value;
                boolean downloading = current.item != null && !current.item.isDownloaded();
                view.findViewById(R.id.item_download_progress).setVisibility(downloading ? View.VISIBLE : View.GONE);
                view.findViewById(R.id.item_state).setVisibility(downloading ? View.GONE : View.VISIBLE);
                return;
            }
            case 11:
                ((View) target).setSelected(Boolean.TRUE.equals(value));
                return;
            default:
                throw new IllegalStateException("No consumer for mode " + mode);
        }
    }

    /** Functions: answers turned into what the next step takes. */
    @Override
    public Object apply(Object value) {
        switch (mode) {
            case 0: {
                // A profile the article names, loaded (or taken from the cache) for tracking.
                ProfileManager manager = (ProfileManager) target;
                AnalyticProfile info = (AnalyticProfile) value;
                return manager.loadProfile(info.id, info.version, manager.source).F();
            }
            case 2: {
                // The answer must be for the key this exchange started with.
                JsonElement answer = (JsonElement) value;
                if (answer != null && answer.isJsonObject() && answer.getAsJsonObject().has("Key")
                        && !String.valueOf(target).equals(answer.getAsJsonObject().get("Key").getAsString())) {
                    throw new IllegalStateException("Answer for another key");
                }
                return answer;
            }
            case 11: {
                List<RadioItem> items = new ArrayList<>();
                for (Object item : (Collection<?>) value) {
                    if (item instanceof RadioItem) items.add((RadioItem) item);
                }
                return items;
            }
            case 12:
                return new CollectionList((List) value);
            case 13:
                // Image urls and items arrive together; the items go on.
                return value instanceof kotlin.Pair ? ((kotlin.Pair<?, ?>) value).getSecond() : value;
            case 17: {
                // The batches' article arrays joined in order.
                Object[] batches = (Object[]) value;
                JsonArray all = new JsonArray();
                for (Object batch : batches) all.addAll((JsonArray) batch);
                return all;
            }
            case 19:
                return new CollectionAdapter((CollectionSource) target, (List) value);
            default:
                throw new IllegalStateException("No function for mode " + mode);
        }
    }

    /** Predicate: only events for an available service pass (a newly registered device included). */
    @Override
    public boolean test(Object value) {
        Service service = ((ServiceEventX) value).service;
        return service != null && service.isAvailable();
    }

    /** Joins recommendations and local matches into the search state. */
    @Override
    public Object j(Object recommendations, Object localMatches) {
        SearchAdapter.SearchState state = (SearchAdapter.SearchState) target;
        state.results.recommendations = (List) recommendations;
        state.results.history = (List) localMatches;
        return state;
    }

    @Override
    public Object apply(Object first, Object second) {
        return j(first, second);
    }

    /** The sign-in form hears how authorization ended. */
    @Override
    public void onResult(boolean success, Service service) {
        AuthorizationFragment fragment = (AuthorizationFragment) target;
        fragment.setAuthorizationLoading(false);
        if (success) fragment.finishWithResult(Activity.RESULT_OK, false);
    }

    /** Retry after a connection error: authorization starts again. */
    @Override
    public void onDone() {
        DeviceAuthorizer authorizer = (DeviceAuthorizer) target;
        authorizer.inProgress = true;
        authorizer.authorizeDevice();
    }
}
