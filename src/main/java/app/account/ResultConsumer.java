/*
 * Serves as one reactive consumer for thirteen unrelated callbacks, chosen by kind: cases 0
 * through 11 and a default for every other value. Each case casts target, argument and the emitted
 * value to the types it needs, so a mismatched pairing throws ClassCastException. Cases 1, 4, 6
 * and 9 receive a Throwable and act as error handlers; the rest handle success values. Each case
 * either updates state held by its target, sends an effect through it, or drives a view. kind,
 * target and argument are fixed at construction.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.AnalyticsConfig;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ProfileManager;
import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;
import com.evsanor.pressreader.android.view.PagesView;

import app.actions.CatalogAction;
import app.actions.OrderViewState;
import app.actions.OrderViewModel;
import app.analytics.GoogleAnalyticsListener;
import app.api.ImageUrls;
import app.article2.Article;
import app.books.InterestsManager;
import app.bundles.SubscriptionManager;
import app.catalog.FeaturedContentRepository;
import app.catalog.ServiceCatalogLoader;
import app.core.InterestCellBinder;
import app.core.PageImageUrlResolver;
import app.core.Resource;
import app.core.StorageHelper;
import app.core.SubscriptionState;
import device.DeviceInfo;
import app.dispatch.AccountEffect;
import app.dispatch.AccountViewModel;
import app.issue.IssueAccessStatus;
import app.logging.FileLogger;
import app.pages.PagesPresenter;
import app.pages.view.PagesHolder;
import app.purchase.UserBundleProduct;
import app.publications.hub.CombinedSearchViewModel;
import app.util.ErrorMapper;
import externalauth.ExternalAuthProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.logging.FileHandler;
import java.util.logging.SimpleFormatter;

/**
 * Handles one of several asynchronous results, selected by {@code kind}.
 */
public final class ResultConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                AuthViewModel authViewModel = (AuthViewModel) this.target;
                ExternalAuthProvider externalAuthProvider = (ExternalAuthProvider) this.argument;
                Service service = (Service) obj;
                // Used for ProviderChangeRequired: the new Service is received, but only the
                // provider given at construction goes into the effect.
                authViewModel.sendEffect(new ProviderEvent.OnServiceChanged(externalAuthProvider));
                return;
            }
            case 1: {
                AccountViewModel accountViewModel = (AccountViewModel) this.target;
                ExternalAuthProvider externalAuthProvider = (ExternalAuthProvider) this.argument;
                Throwable error = (Throwable) obj;
                mu.a_2.a.d(error);
                // A failure still ends in the unlink pop-up effect for the provider given at
                // construction, after the error is handed to mu.a_2.a.d.
                accountViewModel.sendEffect(new AccountEffect.ShowUnlinkSocialPopUp(externalAuthProvider));
                return;
            }
            case 2: {
                GoogleAnalyticsListener googleAnalyticsListener = (GoogleAnalyticsListener) this.target;
                x5.d_2 builder = (x5.d_2) this.argument;
                SubscriptionState subscriptionState = (SubscriptionState) obj;
                // The subscription state only triggers the call; the hit is filled from the
                // builder given at construction.
                googleAnalyticsListener.populateScreenHit(builder, true);
                return;
            }
            case 3:
                ((ProfileManager.ProfileCache) this.target).put((String) this.argument, (AnalyticsConfig) obj);
                return;
            case 4: {
                SubscriptionManager subscriptionManager = (SubscriptionManager) this.target;
                Resource<List<UserBundleProduct>> resource = (Resource) this.argument;
                Throwable error = (Throwable) obj;
                // only report the failure if no newer request replaced the state meanwhile
                if (Intrinsics.areEqual(subscriptionManager.userBundleProducts.v(), resource)) {
                    dp.a_2<Resource<List<UserBundleProduct>>> statusesState = subscriptionManager.userBundleProducts;
                    // The failure is mapped to an error resource using the manager's context
                    // before it is handed to statusesState.c.
                    statusesState.c(ErrorMapper.toErrorResource(error, subscriptionManager.context));
                    return;
                }
                return;
            }
            case 5: {
                Context context = (Context) this.target;
                FileLogger fileLogger = (FileLogger) this.argument;
                io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) obj;
                try {
                    // The logs folder sits under the fallback storage directory. mkdir's result is
                    // ignored: an existing folder is fine, and a missing one makes the FileHandler
                    // constructor throw, which the catch below handles.
                    File home = StorageHelper.getFallbackDir(context);
                    File logsDirectory = new File(home, "logs");
                    logsDirectory.mkdir();
                    String pattern = new File(logsDirectory, "log%g").getAbsolutePath();
                    // The %g generation gives up to 3 rotating files, log0, log1 and log2, each
                    // capped at 5242880 bytes (5 × 1024 × 1024). The final true appends to
                    // existing files instead of truncating them.
                    fileLogger.fileHandler = new FileHandler(pattern, 5242880, 3, true);
                    fileLogger.fileHandler.setFormatter(new SimpleFormatter());
                    return;
                } catch (Throwable err) {
                    // Any throwable is passed to mu.a_2.a.d and accept returns normally, so the
                    // error does not propagate out of this consumer.
                    mu.a_2.a.d(err);
                    return;
                }
            }
            case 6: {
                ServiceCatalogLoader serviceCatalogLoader = (ServiceCatalogLoader) this.target;
                Function1 completion = (Function1) this.argument;
                Throwable error = (Throwable) obj;
                // The loader's resource becomes a failure built from its previous value, and
                // completion receives that new resource.
                serviceCatalogLoader.resource = Resource.toFailureWithDefaults(serviceCatalogLoader.resource, "", true, null, false, 12, null);
                completion.invoke(serviceCatalogLoader.resource);
                return;
            }
            case 7: {
                FeaturedContentRepository featuredContentRepository = (FeaturedContentRepository) this.target;
                Function0 loadCompletion = (Function0) this.argument;
                FeaturedContentRecommendedResponse it = (FeaturedContentRecommendedResponse) obj;
                // The received items become the success data of featuredPublications before the
                // no-argument completion runs, so the callback sees the updated field.
                featuredContentRepository.featuredPublications = Resource.toSuccess(featuredContentRepository.featuredPublications, it.getItems(), false, 2, null);
                loadCompletion.invoke();
                return;
            }
            case 8: {
                CombinedSearchViewModel searchViewModel2 = (CombinedSearchViewModel) this.target;
                InterestsManager interestsManager = (InterestsManager) this.argument;
                List list = (List) obj;
                androidx.lifecycle.MutableLiveData sectionsResult = searchViewModel2.sectionsResult;
                Resource.Success success = null;
                // If sectionsResult was cleared meanwhile, it stays null. Otherwise limitReached
                // turns true once the list reaches maxSize: with maxSize 10, 10 items give true
                // and 9 give false.
                if (sectionsResult.getValue() != null) {
                    boolean limitReached = false;
                    if (list.size() >= interestsManager.maxSize) {
                        limitReached = true;
                    }
                    success = new Resource.Success(list, limitReached);
                }
                sectionsResult.setValue(success);
                return;
            }
            case 9: {
                Article article = (Article) this.target;
                Collection collection = (Collection) this.argument;
                Throwable error = (Throwable) obj;
                // revert the optimistic collection change after a failed request
                if (!article.collections.isEmpty()) {
                    article.collections.clear();
                    article.legacyId = null;
                } else {
                    article.collections.add(collection.id);
                    article.legacyId = UUID.randomUUID().toString();
                }
                return;
            }
            case 10: {
                OrderViewModel orderViewModel = (OrderViewModel) this.target;
                CatalogAction catalogAction = (CatalogAction) this.argument;
                IssueAccessStatus status = (IssueAccessStatus) obj;
                // Loaded is sent before either branch, so loading ends whether the purchase is
                // confirmed or the paywall opens.
                orderViewModel.sendEffect(OrderViewState.Loaded.INSTANCE);
                // The purchase is confirmed directly only when there are no in-app products and
                // the formatted price has text; otherwise the paywall opens.
                if (status.iapProducts.isEmpty() && ErrorMapper.hasText(status.priceFormatted)) {
                    Date date = orderViewModel.orderModel.mResult.issueDate.date;
                    String price = status.priceFormatted;
                    orderViewModel.sendEffect(new OrderViewState.ConfirmPurchase(date, price));
                    return;
                }
                // Here argument must be an OpenPaymentAction, or the cast throws
                // ClassCastException.
                orderViewModel.showPaywall(((CatalogAction.OpenPaymentAction) catalogAction).tag);
                return;
            }
            case 11: {
                CreatePageSetContextView createPageSetContextView = (CreatePageSetContextView) this.target;
                Set set = (Set) this.argument;
                JsonElement jsonElement = (JsonElement) obj;
                // Expects an object with an issue string; a missing key makes get return null and
                // the next call throw.
                String issueId = jsonElement.getAsJsonObject().get("issue").getAsString();
                createPageSetContextView.pagesView.setSelectedPages(set);
                createPageSetContextView.pagesView.loadIssue(issueId);
                // The pages view is enabled only while InterestCellBinder.isConnected() reports a
                // connection.
                createPageSetContextView.pagesView.setEnabled(InterestCellBinder.isConnected());
                return;
            }
            default: {
                PagesPresenter presenter = (PagesPresenter) this.target;
                String issueId = (String) this.argument;
                JsonElement jsonElement = (JsonElement) obj;
                JsonObject issueData = jsonElement.getAsJsonObject();
                JsonElement pagesElement = issueData.get("Pages");
                // Pages gives the page count. Thumbnails are built for pages 1 through that count,
                // and a count below 1 leaves the list empty but still binds it.
                int pagesCount = pagesElement.getAsInt();
                Service service = android.support.v4.media.session.d_2.d();
                // blockingGet waits on the current thread for the thumbnail URL pattern. Without a
                // service the pattern is null, and an empty or null pattern returns without
                // binding anything.
                String imagePattern = service != null ? ImageUrls.getThumbnailUrls(service).blockingGet() : null;
                if (!TextUtils.isEmpty(imagePattern)) {
                    ArrayList<String> images = new ArrayList<>();
                    if (1 <= pagesCount) {
                        int page = 1;
                        while (true) {
                            PageImageUrlResolver pageImageUrlResolver = presenter.imageUrlResolver;
                            // issueId must hold at least 12 characters: its first 4 and next 8 go
                            // into the URL parameters. For example, "abcd12345678" gives "abcd"
                            // and "12345678".
                            String substring = issueId.substring(0, 4);
                            String substring2 = issueId.substring(4, 12);
                            JsonElement layoutElement = issueData.get("Layout");
                            JsonObject layout = layoutElement.getAsJsonObject();
                            JsonElement layoutVersionElement = layout.get("LayoutVersion");
                            // The width is 140 times DeviceInfo.density, truncated to int; for
                            // example, density 2.5 gives 350. The layout version is read again
                            // from the JSON on every page.
                            images.add(pageImageUrlResolver.getUrl(imagePattern, new PageImageUrlResolver.PageImageParams(substring, Integer.valueOf(page), null, substring2, Integer.valueOf(layoutVersionElement.getAsInt()), null, Integer.valueOf((int) (((float) 140) * DeviceInfo.density)), null, null)));
                            if (page == pagesCount) {
                                break;
                            }
                            page++;
                        }
                    }
                    PagesHolder pagesHolder = presenter.pagesHolder;
                    JsonElement newspaperElement = jsonElement.getAsJsonObject().get("Newspaper");
                    JsonObject newspaperObject = newspaperElement.getAsJsonObject();
                    JsonElement rightToLeftElement = newspaperObject.get("IsRightToLeft");
                    boolean asBoolean = rightToLeftElement.getAsBoolean();
                    PagesHolder.PageData pageData = new PagesHolder.PageData(images, asBoolean);
                    PagesView nativePageHolder = (PagesView) pagesHolder;
                    // The binding is posted to the view's message queue, so it runs on the UI
                    // thread rather than on the thread that delivered this result.
                    nativePageHolder.post(() -> nativePageHolder.bindPages(pageData));
                    return;
                }
                return;
            }
        }
    }

    public ResultConsumer(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
