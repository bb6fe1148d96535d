/*
 * Acts as one callback object that serves several unrelated callers, each choosing its behaviour
 * through the opcode given to the constructor. The constructor stores the opcode and two captured
 * values, and nothing changes them afterwards. accept(Object), subscribe and onItemClick switch on
 * the opcode and cast first and second to the types their branch needs. onImageClick,
 * accept(Object, Object) and handle ignore the opcode and always use one fixed pairing. A caller
 * must therefore pair each opcode with matching captured objects, or the casts throw
 * ClassCastException.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import app.actions.Action;
import app.actions.ActionHandler;
import app.analytics.BrazeEventTracker;
import app.analytics.GoogleAnalyticsListener;
import app.article2.Article;
import app.article2.ArticleRegion;
import app.article2.Page;
import io.reactivex.Single;
import app.billing.BillingService;
import app.binders.ImageBinder;
import app.browse.MediaBrowserViewModel;
import app.cache.Cache;
import app.callbacks5.MultiCallback;
import app.catalog.PublicationsFilterViewModel;
import commentsadapter.CommentsAdapter;
import commentsmodel.ArticleActionInfo;
import commentsmodel.IssueList;
import app.comments.ImageConfig;
import app.comments.ImageItem;
import app.content.ContentViewModel;
import app.core.ErrorAction;
import app.core.ErrorEvent;
import app.core.Resource;
import app.core.SubscriptionState;
import app.data.NewspaperDbAdapter;
import app.dialogs.BaseDialog;
import app.popup.ActionPopup;
import app.catalog.ViewMode;
import app.events.ArticleCountersEvent;
import externalauth.ExternalAuthProvider;
import gallery.GalleryAdapter;
import norriria.ui.GiftedIssueFragment;
import account.IssueFetcher;
import app.catalog2.MultiDismissListener;
import app.core.locator.AppContainer;
import logging.Logger;
import schedulers.SchedulerProvider;
import app.menu.MenuAdapter;
import app.model.newspaper.Publication;
import app.payment.PaywallEvent;
import app.payment.PaymentViewModel;
import com.evsanor.pressreader.android.registration.Subscription;
import app.reading.articlepopup.ArticlePopupMenu;
import app.products.ProductParams;
import app.providers.RadioProvider;
import app.browse.RadioDataEvent;
import schedulers.Schedulers;
import radio.RadioSection;
import settings.UserSettings;
import app.sharing.ShareHelper;
import androidx.lifecycle.MutableLiveData;
import app.stats.ArticleStatsView;
import app.subscriptions.SubscriptionViewModel;
import app.transform.ImageTransformation;
import app.viewmodel.BaseViewModel;

import com.braze.BrazeUser;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;
import com.evsanor.pressreader.android.view.model.UserInfo;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Shared callback whose behaviour is selected by {@code $opcode}; {@code first} and
 * {@code second} hold the captured values of the selected callback.
 */
public final class InterestCellPresenter
        implements
        io.reactivex.functions.Consumer, ActionHandler, MenuAdapter.OnItemClickListener, io.reactivex.functions.BiConsumer, io.reactivex.SingleOnSubscribe, ArticleImages.OnImageClickListener {

    /**
     * Read only by the switches in accept(Object), subscribe and onItemClick. A value that matches
     * no case falls to the default branch of that switch.
     */
    public final int $opcode;

    /**
     * Its type depends on the method and opcode that read it, so the same field may hold a view
     * model, a view or a list.
     */
    public final Object first;

    public final Object second;

    /**
     * first must be a comments adapter item holder, which supplies the Context, and second the
     * list of images. A null image does nothing. Otherwise a full-screen dialog shows a gallery
     * over that list, opened at the clicked image's position as found by indexOf.
     */
    @Override
    public void onImageClick(ArticleRegion image) {
        RecyclerView.ViewHolder holder = (CommentsAdapter.ItemHolder) this.first;
        List images = (List) this.second;
        if (image != null) {
            Dialog dialog = new Dialog(holder.itemView.getContext(), android.R.style.Theme_Black_NoTitleBar);
            ArticleGallery articleGallery = new ArticleGallery(holder.itemView.getContext(), null);
            dialog.setContentView(articleGallery);
            dialog.setOnDismissListener(new MultiDismissListener(articleGallery, 3));
            GalleryAdapter galleryAdapter = new GalleryAdapter(articleGallery, images, null);
            articleGallery.setAdapter(galleryAdapter);
            articleGallery.setCurrentItem(images.indexOf(image));
            dialog.show();
        }
    }

    /**
     * Stores the arguments without checks. Most branches dereference first and second, so null is
     * accepted here but fails later.
     */
    public InterestCellPresenter(Object first, Object second, int opcode) {
        this.$opcode = opcode;
        this.first = first;
        this.second = second;
    }

    /**
     * The error argument is not read; the profile update runs with whatever userInfo arrives, cast
     * to UserInfo.
     */
    @Override
    public void accept(Object userInfo, Object error) {
        ((BrazeEventTracker) this.first).updateUserProfile((BrazeUser) this.second, (UserInfo) userInfo);
    }

    /**
     * Opcode 3 runs the publication query on the subscribing thread and emits its list. Every
     * other opcode queries product details for the captured SKU list.
     */
    @Override
    public void subscribe(io.reactivex.SingleEmitter emitter) {
        switch ($opcode) {
            case 3:
                List<Publication> list = ((NewspaperDbAdapter) this.first).queryPublications((NewspaperFilter) this.second, emitter);
                emitter.onSuccess(list);
                break;
            default:
                List skuList = (List) this.first;
                BillingService billingService = (BillingService) this.second;
                LinkedHashMap map = new LinkedHashMap<>();
                // With no SKUs or a client that is not ready, the empty map is emitted at once, so
                // the Single completes without a query.
                if (!skuList.isEmpty() && billingService.client.isReady()) {
                    // Products are built with the "inapp" type.
                    List<ProductParams.Product> products = billingService.buildProducts(skuList, "inapp");
                    ProductParams.Builder newBuilder = new ProductParams.Builder();
                    newBuilder.setProductList(products);
                    ProductParams params = new ProductParams(newBuilder);
                    // No onSuccess here; MultiCallback receives the emitter and the map and
                    // completes the Single when the query answers.
                    billingService.client.queryProductDetails(params, new MultiCallback(emitter, map, 4));
                } else {
                    emitter.onSuccess(map);
                }
                break;
        }
    }

    @Override
    public void accept(Object value) {
        switch ($opcode) {
            case 0: {
                BaseViewModel viewModel = (ExternalAuthViewModel) this.first;
                ExternalAuthProvider provider = (ExternalAuthProvider) this.second;
                JsonObject json = (JsonObject) value;
                // Case 0 requires params.url and a title member. The title is kept only when it is
                // a primitive, so a JSON null or an object leaves it null.
                String url = json.getAsJsonObject("params").get("url").getAsString();
                String title = null;
                if (json.get("title").isJsonPrimitive()) {
                    title = json.get("title").getAsString();
                }
                viewModel.sendEffect(new ExternalAuthEvent.OpenUrl(provider, title, url));
                return;
            }
            case 1: {
                GoogleAnalyticsListener listener = (GoogleAnalyticsListener) this.first;
                // Case 1 ignores the emitted value and just fills the captured builder, passing
                // true.
                x5.b_2 builder = (x5.b_2) this.second;
                listener.populateEventHit(builder, true);
                return;
            }
            case 2: {
                ImageBinder binder = (ImageBinder) this.first;
                ImageItem image = (ImageItem) this.second;
                ImageConfig config = (ImageConfig) value;
                // Relative URLs get the configured base prepended; anything starting with "http",
                // including "https", is left as it is. The item's url is changed in place before
                // Glide loads it through ImageTransformation into the bound view.
                if (!image.url.startsWith("http")) {
                    image.url = config.baseUrl + image.url;
                }
                com.bumptech.glide.Glide.with(AppContainer.get().context).load(image.url).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new ImageTransformation())).into(binder.imageView);
                return;
            }
            case 3: {
                SubscriptionViewModel viewModel = (SubscriptionViewModel) this.first;
                Subscription subscription = (Subscription) this.second;
                Throwable error = (Throwable) value;
                // Loading is cleared first, so the spinner stops even if building the error event
                // fails.
                viewModel.loading.setValue(Boolean.FALSE);
                androidx.window.layout.PostedActions retry = new androidx.window.layout.PostedActions(viewModel, subscription, 3);
                String message;
                // Server errors show their own message, and a null message falls back to
                // error_contacting_server. Any other error shows the connection text instead.
                if (error instanceof ResponseException) {
                    message = error.getMessage();
                } else {
                    message = viewModel.resources.getString(R.string.error_connection);
                }
                String title = viewModel.resources.getString(R.string.error_dialog_title);
                String text = message == null ? viewModel.resources.getString(R.string.error_contacting_server) : message;
                String retryText = viewModel.resources.getString(R.string.btn_retry);
                String cancelText = viewModel.resources.getString(R.string.btn_cancel);
                // Retry carries the captured view model and subscription; Cancel has no action.
                ErrorAction retryAction = new ErrorAction(retryText, retry);
                ErrorAction cancelAction = new ErrorAction(cancelText, null);
                ErrorEvent errorEvent = new ErrorEvent(title, text, retryAction, cancelAction);
                viewModel.errors.setValue(errorEvent);
                return;
            }
            case 4: {
                PublicationsFilterViewModel viewModel = (PublicationsFilterViewModel) this.first;
                Resource currentResource = (Resource) this.second;
                List list = (List) value;
                // Drops stale results: the list is published only if searchResult still holds the
                // Resource captured when this search began. If a newer search replaced it, this
                // result is discarded.
                if (Objects.equals(viewModel.searchResult.getValue(), currentResource)) {
                    MutableLiveData state = viewModel.searchResult;
                    state.setValue(new Resource.Success<>(list, false));
                }
                return;
            }
            case 5: {
                Article article = (Article) this.first;
                Activity activity = (Activity) this.second;
                String text = (String) value;
                // The shared text is the headline, a blank line, then the value; for example
                // "Tips" and "Body" give "Tips\n\nBody". Without a headline the text starts with
                // the two newlines.
                String headline = article.getHeadline() != null ? article.getHeadline().text : "";
                ShareHelper.share(activity, article, article.source, headline + "\n\n" + text);
                ShareHelper.logShare(article, article.source);
                return;
            }
            case 6: {
                BaseRenderView.PageLayer layer = (BaseRenderView.PageLayer) this.first;
                BaseRenderView.RenderRequest request = (BaseRenderView.RenderRequest) this.second;
                Bitmap bitmap = (Bitmap) value;
                // The bitmap is applied only if a request exists, the layer still has a page, that
                // page has the requested number and the bitmap is non-null. This keeps a late
                // render from landing on a layer now showing another page.
                if (request != null) {
                    Page page = layer.page;
                    if (page != null && request.pageNumber == page.number && bitmap != null) {
                        Bitmap previous = layer.bitmap;
                        layer.bitmap = bitmap;
                        if (layer.bitmap != null) {
                            // Page width over bitmap width, computed in float; a 1200-wide page
                            // drawn from a 600-pixel bitmap gives scale 2.0.
                            layer.scale = (float) layer.page.size.width / layer.bitmap.getWidth();
                        } else {
                            layer.scale = 1.0F;
                        }
                        layer.this$0.postInvalidate();
                        // The old bitmap is recycled only after the layer points at the new one
                        // and a redraw is posted.
                        if (previous != null) {
                            previous.recycle();
                        }
                    }
                }
                return;
            }
            case 7: {
                PaymentViewModel viewModel = (PaymentViewModel) this.first;
                Service preferredService = (Service) this.second;
                SubscriptionState status = (SubscriptionState) value;
                Logger.LogTree log = Logger.instance;
                log.tag("Payment");
                log.log("handleAuthorizationResult preferredService=" + preferredService + ", userSubscriptionStatus=" + status);
                // The preferred service is set before branching, so the purchase, fetch and finish
                // paths below all see it.
                viewModel.setService(preferredService);
                // When subscribed, a purchase restarts only if the issue's service is authorized
                // and a purchase was in progress; otherwise the paywall finishes with -1.
                if (status != null && status.isSubscribed) {
                    viewModel.isLoading.setValue(Boolean.FALSE);
                    if (viewModel.getIssuesResponse().service.isAuthorized() && viewModel.isPurchaseInProgress) {
                        viewModel.startPurchase(null, viewModel.bundle, viewModel.newspaperBundleInfo);
                    } else {
                        viewModel.navigate(new PaywallEvent.Finish(-1));
                    }
                } else if (viewModel.getIssuesResponse().getIssueCid() != null) {
                    io.a_2 disposables = viewModel.disposables;
                    IssueFetcher issueFetcher = viewModel.issueRepository;
                    String issueCid = viewModel.getIssuesResponse().getIssueCid();
                    Date issueDate = viewModel.getIssuesResponse().getIssueDate();
                    boolean isLatest = viewModel.getIssuesResponse().isLatest;
                    Service service = viewModel.getIssuesResponse().service;
                    Single task = issueFetcher.fetchIssues(issueCid, issueDate, isLatest, service).subscribeOn(Schedulers.io).observeOn(SchedulerProvider.mainThread());
                    CallbackDispatcher dispatcher = new CallbackDispatcher(viewModel, 8);
                    no.d_2 observer = new no.d_2<>(dispatcher);
                    task.subscribe(observer);
                    disposables.add(observer);
                } else {
                    // Neither subscribed nor tied to an issue.
                    viewModel.finishPayment();
                }
                return;
            }
            case 8: {
                ContentViewModel viewModel = (ContentViewModel) this.first;
                Resource.Loading loading = (Resource.Loading) this.second;
                // As in case 4, the update applies only while resource still equals the captured
                // Loading value. The current value is then replaced by a copy from Resource.copy,
                // and null stays null.
                if (Objects.equals(viewModel.resource.getValue(), loading)) {
                    androidx.lifecycle.MutableLiveData liveData = viewModel.resource;
                    Resource current = (Resource) liveData.getValue();
                    liveData.setValue(current != null ? Resource.copy(current, "", true, null, false, 12, null) : null);
                }
                return;
            }
            case 9: {
                GiftedIssueFragment fragment = (GiftedIssueFragment) this.first;
                String cid = (String) this.second;
                // The emitted value is ignored; the captured CID decides which issue opens.
                fragment.openIssue(cid);
                return;
            }
            case 10: {
                MediaBrowserViewModel viewModel = (MediaBrowserViewModel) this.first;
                RadioProvider provider = (RadioProvider) this.second;
                RadioDataEvent.NewRadioData event = (RadioDataEvent.NewRadioData) value;
                // event.radioData must be non-null; this throws before any state changes.
                Objects.requireNonNull(event.radioData);
                viewModel.mediaItems.setValue(event.radioData);
                viewModel.sendAction(event);
                // A SectionChanged event is sent only when the provider's index differs from the
                // one last recorded and sections are loaded. Storing the index afterwards stops
                // repeat data from resending it.
                if (viewModel.selectedIndex != provider.getSelectedIndex() && provider.getSections() != null) {
                    RadioSection section = provider.getSections().get(provider.getSelectedIndex());
                    viewModel.sendAction(new RadioDataEvent.SectionChanged(section));
                    viewModel.selectedIndex = provider.getSelectedIndex();
                }
                String date;
                if (event.radioData.date != null) {
                    // The date uses a localized pattern resource and the default locale; a null
                    // date leaves the subtitle empty.
                    String pattern = AppContainer.get().context.getString(R.string.date_format_1);
                    Locale locale = Locale.getDefault();
                    date = new SimpleDateFormat(pattern, locale).format(event.radioData.date);
                } else {
                    date = null;
                }
                String subtitle = "";
                boolean hasSection;
                // get on the section list can throw for an out-of-range index; the error is logged
                // and treated as having no section.
                try {
                    if (date != null) {
                        subtitle = date;
                    }
                    List<RadioSection> sections = provider.getSections();
                    hasSection = (sections != null ? sections.get(provider.getSelectedIndex()) : null) != null;
                } catch (Throwable e) {
                    Logger.instance.error(e);
                    hasSection = false;
                }
                String text;
                // With a section the label is "subtitle · title", using the radio title or else
                // the section's title; for example "S" and "T" give "S · T". Without one, the
                // label is the subtitle alone, possibly "".
                if (hasSection) {
                    String title = event.radioData.title;
                    text = String.format("%s \u00b7 %s", subtitle,
                            title == null ? provider.getSections().get(provider.getSelectedIndex()).title : title);
                } else {
                    text = String.format("%s", subtitle);
                }
                viewModel.sendAction(new RadioDataEvent.ToolbarCurrentPositionLabel(text));
                return;
            }
            case 11: {
                CommentsThreadView threadView = (CommentsThreadView) this.first;
                ArticleActionInfo articleInfo = (ArticleActionInfo) this.second;
                IssueList thread = (IssueList) value;
                // The progress text is hidden and the thread stored before the adapter is built
                // from that stored thread, so populateList sees both.
                threadView.progressMessage.setVisibility(View.GONE);
                threadView.commentsThread = thread;
                threadView.commentsAdapter = new CommentsAdapter(threadView.commentsThread, threadView.service, threadView.handler);
                // Fills the list; an empty thread opens the editor.
                threadView.populateList();
                // A reply target opens the editor at once.
                if (articleInfo != null) threadView.showAddComment();
                return;
            }
            default: {
                ArticleStatsView statsView = (ArticleStatsView) this.first;
                Article article = (Article) this.second;
                ArticleCountersEvent event = (ArticleCountersEvent) value;
                // Counters apply only to the article the event names. The array needs at least
                // three entries, passed in order 0, 1, 2, and then the stats view refreshes.
                if (article.getId().equals(event.articleId)) {
                    int[] counters = event.counters;
                    article.setCounters(counters[0], counters[1], counters[2]);
                    statsView.refresh();
                }
                return;
            }
        }
    }

    /**
     * The captured key is removed from the cache while holding the cache's monitor, so this
     * serializes with other code locking that object. The action is returned unchanged, letting
     * the caller continue with it.
     */
    @Override
    public Object handle(Action action) {
        Cache cache = (Cache) this.first;
        String key = (String) this.second;
        synchronized (cache) {
            cache.entries.remove(key);
        }
        return action;
    }

    /**
     * The clicked position is not read by any branch.
     */
    @Override
    public void onItemClick(int position) {
        switch ($opcode) {
            case 1:
                NewspaperView newspaperView = (NewspaperView) this.first;
                BaseDialog alertDialog = (BaseDialog) this.second;
                newspaperView.removeDialog(alertDialog);
                UserSettings settings = newspaperView.settings;
                // Flips full-screen highlighting and persists it under
                // "show_highlight_full_screen"; apply writes asynchronously. The current page view
                // is invalidated so the change shows at once.
                settings.showHighlightFullScreen = !settings.showHighlightFullScreen;
                settings.prefs.edit().putBoolean("show_highlight_full_screen", settings.showHighlightFullScreen).apply();
                View currentView = newspaperView.getCurrentView();
                if (currentView != null) {
                    currentView.invalidate();
                }
                break;
            case 5:
                PublicationsListToolbar toolbar = (PublicationsListToolbar) this.first;
                NewspaperFilter filter = (NewspaperFilter) this.second;
                // The open popup is dismissed before the menu is rebuilt for list mode with the
                // captured filter, and then any listener is told the mode changed.
                ActionPopup baseDialog = toolbar.menuPopup;
                if (baseDialog != null) {
                    baseDialog.dismiss();
                }
                ViewMode viewMode = ViewMode.List;
                toolbar.viewMode = viewMode;
                toolbar.buildMenuItems(filter);
                PublicationsListToolbar.Listener detailsListener = toolbar.getDetailsListener();
                if (detailsListener != null) {
                    detailsListener.onViewModeChanged(viewMode);
                }
                break;
            default:
                ArticlePopupMenu menu = (ArticlePopupMenu) this.first;
                Article article = (Article) this.second;
                // The menu closes before its config opens the captured article.
                menu.dismiss();
                menu.config.onOpenArticle(article);
                break;
        }
    }
}
