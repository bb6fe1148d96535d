/*
 * Runs one of eighteen RxJava callback bodies, chosen by the kind fixed at construction, against a
 * target object captured at the same time. Kinds 0 to 17 each cast the target and the accepted
 * value to their own types, and any other kind falls through to the consent-dialog branch. Several
 * branches start a Single and add its observer to a disposable bag owned by the target, so
 * clearing that bag cancels the work still in flight. Each branch does its work and returns, and
 * none of them stores state in this object.
 */
package app.actions2;

import android.view.View;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.article.ui.AdBlockHolder;

import app.api.SearchApi;

import app.article2.Article;

import articlecallbacks.ArticleCallbacks;

import au.com.pacificmags.digital.diabeticliving.R;

import app.ralraro.BookmarksFragment;

import app.bus.EventBus;

import cache.CacheUtils;

import app.catalog.CatalogViewModel;
import app.catalog.CatalogRepository;
import app.catalog.ErrorConsumer;
import app.catalog.FeaturedContentRepository;

import app.ui.collections2.CollectionListDialog;

import collectionupdates.CollectionsUpdate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import consent.SubscriptionHolder;

import app.core.locator.AppContainer;

import app.registration2.CancelDialogListener;

import app.config.DispatchingConsumer;

import disposables.DisposableHandle;

import errors.ErrorHandler;

import app.events.ServiceEventX;
import app.events.SubscriptionEvent;

import io.reactivex.functions.Consumer;

import images.ImageBinder;

import itemlists.ItemList;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import jsonhandlers.JsonConsumer;

import kotlin.jvm.functions.Function1;

import tp.Intrinsics;

import lambdas.CallbackArgs;

import app.library.LibraryItem;


import app.reading.articlepopup.ArticlePopupMenu;

import app.viewmodel.PublicationViewModel;

import app.model.newspaper.Publication;

import app.browse.MediaBrowserViewModel;
import app.browse.RadioDataEvent;

import app.core.Optional;
import app.core.Resource;

import app.collectionevents.CollectionsChangedEvent;

import schedulers.SchedulerProvider;

import io.reactivex.Single;

import app.toc.TocPopup;

import mediainfo.VideoInfo;

import utils.ContextUtils;

import app.video.VideoProviderRegistry;

import app.publications.hub.DispatchFunction;

/** Handles an accepted value with one of several callbacks, chosen by kind. */
public final class ActionConsumer implements Consumer {
    /**
     * Selects the branch in accept; it must match the type of target and the type of the values
     * this consumer will receive.
     */
    public final int kind;
    /**
     * The object the branch acts on, cast inside accept to the type its kind expects; a mismatched
     * pairing fails with ClassCastException on the first call.
     */
    public final Object target;

    /**
     * Declared to throw IOException because kind 9 URL-encodes text, and
     * UnsupportedEncodingException is a subclass of IOException.
     */
    @Override
    public final void accept(Object value) throws IOException {
        int kind = this.kind;
        switch (kind) {
            default: {
                // Reached for every kind outside 0 to 17: it shows the consent dialog for the
                // holder's consent version and activity, and stores the returned subscription on
                // the holder so the holder owns it.
                SubscriptionHolder holder = (SubscriptionHolder) target;
                DisposableHandle handle = (DisposableHandle) value;
                Objects.requireNonNull(holder);
                CancelDialogListener listener2 = new CancelDialogListener(handle, 4);
                holder.subscription = AppContainer.getInstance().getConsentDialogs().show(holder.consentVersion, holder.activity, listener2);
                break;
            }
            case 0: {
                AppContainer appContainer = (AppContainer) target;
                // Any AppEvent or service change clears the cache. The event itself is not read.
                CacheUtils.clear(appContainer.cache);
                break;
            }
            case 1: {
                FeaturedContentRepository repository = (FeaturedContentRepository) target;
                Throwable error = (Throwable) value;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                // On a load error, the current featured-publications resource is kept and replaced
                // by a copy that carries the error message.
                Resource<List<FeaturedContent.FeaturedContentPublication>> resource2 = repository.featuredPublications;
                String message = error.getMessage();
                // A Throwable may have no message, so null becomes an empty string before it is
                // passed to Resource.copy.
                if (message == null) {
                    message = "";
                }
                repository.featuredPublications = Resource.copy(resource2, message, false, null, false, 12, null);
                break;
            }
            case 2: {
                CatalogRepository fragment = (CatalogRepository) target;
                ServiceEventX eventX = (ServiceEventX) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Any service event clears the repository's resources; the event's contents are
                // not read.
                fragment.clearResources();
                break;
            }
            case 3: {
                CatalogViewModel viewModel = (CatalogViewModel) target;
                String searchQuery = (String) value;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // A null or empty query cancels any search in progress and shows the Loading state
                // without making a request.
                if (searchQuery == null || searchQuery.length() == 0) {
                    viewModel.loadDisposables.clear();
                    viewModel.articlesLiveData.setValue(new Resource.Loading<>());
                } else {
                    // Clearing first cancels the previous search, so only the latest query's
                    // result reaches the view model; adding the new observer to the same bag lets
                    // the next query or clear cancel it too.
                    viewModel.loadDisposables.clear();
                    io.a_2 disposableBag4 = viewModel.loadDisposables;
                    // The request runs on the cp.a_2.c scheduler and delivers on the main thread;
                    // success goes to the dispatcher and errors go to the view model's error
                    // consumer.
                    Single bleSingle7 = SearchApi.recommendations(searchQuery, 8).subscribeOn(cp.a_2.c).observeOn(SchedulerProvider.mainThread());
                    CallbackDispatcher dispatcher9 = new CallbackDispatcher(viewModel, 28);
                    ErrorConsumer errorConsumer10 = new ErrorConsumer(viewModel, 1);
                    no.g_2 consumerObserver11 = new no.g_2<>(dispatcher9, errorConsumer10);
                    bleSingle7.subscribe(consumerObserver11);
                    disposableBag4.add(consumerObserver11);
                }
                break;
            }
            case 4: {
                Function1 completionHandler = (Function1) target;
                Throwable it = (Throwable) value;
                Intrinsics.checkNotNullParameter(completionHandler, "$completion");
                // Any error is reported to the completion function as false; the throwable itself
                // is not passed on.
                completionHandler.invoke(Boolean.FALSE);
                break;
            }
            case 5: {
                ArticleCallbacks callbacks = (ArticleCallbacks) target;
                Throwable error = (Throwable) value;
                Intrinsics.checkNotNullParameter(callbacks, "this$0");
                // The item list is reset to a new empty ItemList before the error is forwarded, so
                // listeners never see stale items alongside the error.
                callbacks.items = new ItemList();
                callbacks.errors.onError(error);
                break;
            }
            case 6: {
                MediaBrowserViewModel viewModel = (MediaBrowserViewModel) target;
                Throwable error = (Throwable) value;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // After an error, sections are rebuilt from the data already held and a NoOpEvent
                // is sent in place of fresh radio data.
                viewModel.buildSections();
                viewModel.sendAction(RadioDataEvent.NoOpEvent.INSTANCE);
                break;
            }
            case 7: {
                ArticlePopupMenu menu = (ArticlePopupMenu) target;
                // The response is stored on the menu before setEntries runs, so the menu keeps it
                // for later use; an empty array is passed as the first argument.
                menu.responseJson = (JsonElement) value;
                menu.setEntries(new JsonArray(), menu.responseJson);
                break;
            }
            case 8: {
                PublicationViewModel viewModel = (PublicationViewModel) target;
                ServiceEventX serviceEvent = (ServiceEventX) value;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // Publishes the event's new service to observers of serviceLiveData.
                viewModel.serviceLiveData.setValue(serviceEvent.service);
                break;
            }
            case 9: {
                AddCommentView commentView = (AddCommentView) target;
                String videoUrl = (String) value;
                // The handler is signalled before the request is built and sent.
                commentView.handler.sendEmptyMessage(200004);
                io.a_2 disposableBag5 = commentView.disposables;
                Service service6 = commentView.commentsThread.service;
                VideoInfo videoInfo = VideoProviderRegistry.resolve(videoUrl);
                String videoId = videoInfo.videoId;
                String videoMetaType = videoInfo.providerName;
                String previewUrl = videoInfo.thumbnailUrl;
                Object[] arr9 = new Object[4];
                // Each field is form-encoded in UTF-8, so for example the URL text "a b" is
                // written as "a+b"; this matches the content type set on the request below.
                arr9[0] = encode(videoUrl);
                arr9[1] = encode(videoId);
                arr9[2] = encode(videoMetaType);
                arr9[3] = encode(previewUrl);
                // Locale.US keeps the formatting of the body independent of the device locale.
                Locale locale8 = Locale.US;
                String bodyFormat = "videoUrl=%s&videoId=%s&videoMetaType=%s&previewUrl=%s";
                String format10 = String.format(locale8, bodyFormat, arr9);
                // The body is POSTed to social/addcommentvideo on the comment thread's service,
                // and the result is delivered on the main thread.
                ServiceRequest request11 = new ServiceRequest(service6, "social/addcommentvideo");
                request11.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                request11.body = format10;
                Single bleSingle14 = request11.post().observeOn(SchedulerProvider.mainThread());
                // Success receives the view and the original, unencoded URL, and errors go to the
                // DispatchFunction; the observer joins the view's disposables so clearing them
                // cancels the post.
                DispatchingConsumer successConsumer15 = new DispatchingConsumer(commentView, videoUrl, 13);
                DispatchFunction function16 = new DispatchFunction(commentView, 3);
                no.g_2 consumerObserver17 = new no.g_2<>(successConsumer15, function16);
                bleSingle14.subscribe(consumerObserver17);
                disposableBag5.add(consumerObserver17);
                break;
            }
            case 10: {
                BaseCommentsThreadView commentsThreadView = (BaseCommentsThreadView) target;
                ServiceEventX eventX = (ServiceEventX) value;
                int state = BaseCommentsThreadView.defaultFlag;
                Objects.requireNonNull(commentsThreadView);
                Service service3 = eventX.previousService;
                // If there is no previous service, or its id differs from the view's own service
                // id, the view takes the service manager's current service; otherwise it takes the
                // event's new service. For example, with a view id of 5, a previous id of 5
                // selects eventX.service and a previous id of 3 selects the current service.
                if (service3 == null || service3.id != commentsThreadView.service.id) {
                    AppContainer appContainer4 = AppContainer.getInstance();
                    Service service3a = appContainer4.getServiceManager().getCurrentService();
                    commentsThreadView.setService(service3a);
                } else {
                    Service service3b = eventX.service;
                    commentsThreadView.setService(service3b);
                }
                break;
            }
            case 11:
                ((JsonConsumer) target).onResponse((JsonElement) value);
                break;
            case 12: {
                CollectionListDialog dialog = (CollectionListDialog) target;
                CollectionsChangedEvent result = (CollectionsChangedEvent) value;
                int i1 = CollectionListDialog.defaultFlag;
                Objects.requireNonNull(dialog);
                int i2 = result.action;
                // Only action 4 is handled here; any other action leaves the dialog open and does
                // nothing.
                if (i2 == 4) {
                    dialog.dismiss();
                    // The dialog is dismissed even when no listener is set; when one is set, it is
                    // read as CallbackArgs holding the fragment, the service and the profile id,
                    // in that order.
                    CollectionListDialog.Callback callback = dialog.listener;
                    if (callback != null) {
                        Object collection = result.collection;
                        CallbackArgs arg0 = (CallbackArgs) callback;
                        BookmarksFragment fragment = (BookmarksFragment) arg0.first;
                        Service service = (Service) arg0.second;
                        String profileId = (String) arg0.third;
                        BookmarksFragment.Factory factory2 = BookmarksFragment.FACTORY;
                        Intrinsics.checkNotNullParameter(fragment, "this$0");
                        Intrinsics.checkNotNullParameter(service, "$service");
                        Intrinsics.checkNotNullParameter(profileId, "$profileId");
                        fragment.showCollection(service, profileId, (Collection) collection);
                        break;
                    }
                }
                break;
            }
            case 13: {
                AdBlockHolder holder = (AdBlockHolder) target;
                Optional<Publication> opt2 = (Optional) value;
                int i1 = AdBlockHolder.LAYOUT;
                holder.getClass();
                Publication pub4 = opt2.value;
                // An empty Optional leaves the holder unchanged. Otherwise the publication's
                // adsAllowed flag is copied to both the holder and its publication before update
                // redraws.
                if (pub4 != null) {
                    boolean b5 = pub4.adsAllowed;
                    holder.adsAllowed = (holder.publication.adsAllowed = b5);
                    holder.update();
                }
                break;
            }
            case 14: {
                ImageBinder.ImageHolder holder = (ImageBinder.ImageHolder) target;
                Bitmap bitmap = (Bitmap) value;
                ImageView view2 = holder.imageView;
                ViewGroup.LayoutParams layoutParams3 = view2.getLayoutParams();
                // keep the aspect ratio of the bitmap at the view's current height
                layoutParams3.width = (int) (holder.imageView.getHeight() * 1.0F / bitmap.getHeight() * bitmap.getWidth());
                holder.imageView.setLayoutParams(layoutParams3);
                holder.imageView.setImageBitmap(bitmap);
                break;
            }
            case 15: {
                CollectionsUpdate request = (CollectionsUpdate) target;
                JsonElement rsp = (JsonElement) value;
                JsonArray collections3 = rsp.getAsJsonObject().getAsJsonArray("collections");
                Article article4 = request.article;
                article4.setIdsFromJson(collections3);
                EventBus eventBus = EventBus.INSTANCE;
                eventBus.post(new SubscriptionEvent(request.article));
                break;
            }
            case 16: {
                TocPopup popup = (TocPopup) target;
                LibraryItem book = (LibraryItem) value;
                Intrinsics.checkNotNullParameter(popup, "this$0");
                ImageView headerView4 = (ImageView) popup.getContentView().findViewById(R.id.mast_head_logo);
                TextView headerText7 = (TextView) popup.getContentView().findViewById(R.id.mast_head_text);
                Context context8 = popup.getContentView().getContext();
                Intrinsics.checkNotNullExpressionValue(context8, "contentView.context");
                boolean nightMode = ContextUtils.isNightMode(context8);
                // The night logo is used only in night mode and the day logo only outside it, each
                // only if its file exists. In any other case the title text is shown and the image
                // is hidden. For example, in night mode with no night-logo file, the title appears
                // even if a day logo exists.
                if (book.getNightLogo().exists() && nightMode) {
                    headerView4.setImageBitmap(BitmapFactory.decodeFile(book.getNightLogo().getAbsolutePath()));
                    headerView4.setVisibility(View.VISIBLE);
                    headerText7.setVisibility(View.GONE);
                } else if (book.getDayLogo().exists() && !nightMode) {
                    headerView4.setImageBitmap(BitmapFactory.decodeFile(book.getDayLogo().getAbsolutePath()));
                    headerView4.setVisibility(View.VISIBLE);
                    headerText7.setVisibility(View.GONE);
                } else {
                    headerText7.setText(book.getTitle());
                    headerText7.setVisibility(View.VISIBLE);
                    headerView4.setVisibility(View.GONE);
                }
                break;
            }
            case 17: {
                Context context2 = (Context) target;
                Throwable throwable5 = (Throwable) value;
                Intrinsics.checkNotNullParameter(context2, "$context");
                ErrorHandler handler2 = ErrorHandler.INSTANCE;
                Intrinsics.checkNotNullExpressionValue(throwable5, "throwable");
                // The throwable is wrapped as a Failure and handled with the captured context.
                handler2.handle(context2, new ErrorHandler.Error.Failure(throwable5));
                break;
            }
        }
    }

    /** Encodes a value for a form-urlencoded body; null is left as it is. */
    private static String encode(String value) throws UnsupportedEncodingException {
        return value == null ? null : URLEncoder.encode(value, "UTF-8");
    }

    /**
     * The caller must pair obj with the type that kind i expects, because no check happens until
     * accept runs.
     */
    public ActionConsumer(Object obj, int i) {
        kind = i;
        target = obj;
    }
}
