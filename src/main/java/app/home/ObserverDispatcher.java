/*
 * One LiveData observer shared by several screens. The kind, fixed at construction, decides which
 * type target is cast to and how each emitted value is applied to it. The target must match the
 * type its kind expects, or the cast in onChanged throws ClassCastException. Values range from
 * loading flags and resources to publications; some branches skip null values, while others use
 * the value directly or ignore it. Any kind outside 0 to 6 falls to the search branch.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import au.com.pacificmags.digital.diabeticliving.R;

import app.callbacks3.IdleTimeoutActivity;
import app.callbacks5.MultiCallback;
import app.hub2.ArticleSearchLoader;
import app.library.IssueLoader;
import app.library.NewspaperOpenHelper;
import app.model.newspaper.Publication;
import app.publications.hub.PublicationDetailsViewModel;
import app.publications.hub.CombinedSearchViewModel;
import app.auth2.LoginFragment;
import app.publications.hub2.PublicationDetailsFragment;
import app.publications.hub2.PublicationsListFragment;
import app.publications.hub2.SearchFragment;
import app.publications2.TextViewDrawableUtils;
import app.ui.NavSection;
import app.ui.animation.PurchaseFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.MastheadInfo;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.pressreader.android.view.SearchView;
import com.evsanor.pressreader.android.view.WebViewerLayout;
import com.evsanor.pressreader.android.publications.databinding.FragmentSearchBinding;
import feed.FeedItem;
import app.core.Resource;

import java.util.ArrayList;
import java.util.List;

public final class ObserverDispatcher implements Observer {
    public final int kind;
    public final Object target;

    public ObserverDispatcher(@NonNull Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                MultipleRssHomeController page = (MultipleRssHomeController) target;
                Resource resource = (Resource) value;
                // Loading is shown only when the resource is present and its data is Boolean.TRUE;
                // a null resource or any other data hides it.
                page.showLoading(resource != null ? Boolean.TRUE.equals(resource.getData()) : false);
                break;
            }
            case 1: {
                PurchaseFragment fragment = (PurchaseFragment) target;
                Publication publication = (Publication) value;
                if (publication != null) {
                    // The same publication is bound twice, first with false and then with true as
                    // the flag; a null publication skips both.
                    fragment.bindPublication(publication, false);
                    fragment.bindPublication(publication, true);
                }
                break;
            }
            case 2: {
                SearchResultsArticlesAdapter adapter = (SearchResultsArticlesAdapter) target;
                Boolean cleared = (Boolean) value;
                // Only an explicit TRUE clears the list; false or null leaves the adapter
                // untouched.
                if (Boolean.TRUE.equals(cleared)) {
                    CombinedSearchViewModel viewModel = adapter.getViewModelRef().get();
                    androidx.lifecycle.MutableLiveData<Boolean> clearEvent;
                    if (viewModel != null) {
                        clearEvent = viewModel.clearEvent;
                    } else {
                        clearEvent = null;
                    }
                    if (clearEvent != null) {
                        // The view model is reached through a reference held by the adapter; if it
                        // is gone or has no clear event, this reset is skipped but the list is
                        // still cleared.
                        clearEvent.setValue(null);
                    }
                    // The count is read before clearing so the removal notice covers the old
                    // items: with 25 items, positions 0 to 24 are reported removed. Reading it
                    // after clear would report zero.
                    int size = adapter.items.size();
                    adapter.items.clear();
                    adapter.notifyItemRangeRemoved(0, size);
                    // The offset goes back to 0 so the next page load starts from the beginning.
                    adapter.pageOffset = 0;
                }
                break;
            }
            case 3: {
                ArticleSearchLoader loader = (ArticleSearchLoader) target;
                Resource resource = (Resource) value;
                // Non-success resources are ignored here; only a successful search result is
                // paged.
                if (resource instanceof Resource.Success) {
                    Resource.Success success = (Resource.Success) resource;
                    List<FeedItem> items = ((ArticlesSearchResult) success.data).getItems();
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    // Only items from the start offset onward are new: 30 items with offset 20
                    // emit the last 10. An offset past the list size yields an empty page.
                    List<FeedItem> page = items.subList(Math.min(((ArticlesSearchResult) success.data).getStartOffset(), items.size()), items.size());
                    if (page.isEmpty()) {
                        // An empty page marks the loader as not loaded and leaves the pending
                        // result untouched.
                        loader.loaded = false;
                    } else {
                        dp.b_2<List<FeedItem>> emitter = loader.pendingResult;
                        if (emitter != null) {
                            // A non-empty page is handed to the pending result first, and that
                            // result is then completed; either step is skipped when no result is
                            // pending.
                            emitter.c(page);
                        }
                        dp.b_2<List<FeedItem>> emitter1 = loader.pendingResult;
                        if (emitter1 != null) {
                            emitter1.onComplete();
                        }
                    }
                }
                break;
            }
            case 4: {
                PublicationDetailsFragment fragment = (PublicationDetailsFragment) target;
                Publication publication = (Publication) value;
                PublicationDetailsViewModel viewModel = fragment.viewModel;
                // The title source is chosen in order: the view model's title, else the masthead
                // image when the publication has one, else the publication's own title.
                String title = viewModel.title;
                if (title != null) {
                    TextView titleView = fragment.titleView;
                    if (titleView != null) {
                        TextViewDrawableUtils.loadCompoundDrawable(titleView, "", title);
                    }
                } else if (publication.masthead != null) {
                    // The image is requested at the height given by
                    // publication_details_masthead_height, in pixels.
                    int mastheadHeight = fragment.getResources()
                            .getDimensionPixelOffset(R.dimen.publication_details_masthead_height);
                    io.a_2 subscription = fragment.getSubscription();
                    go.u_2 mastheadImage = MastheadInfo.Companion.loadImageUrl(publication.masthead.whiteImageId, mastheadHeight).u(ho.a_2.a());
                    MultiCallback callback = new MultiCallback(fragment, publication, 8);
                    no.d_2 observer = new no.d_2<>(callback);
                    mastheadImage.d(observer);
                    // The observer wraps a MultiCallback built with the fragment and publication,
                    // and it is also passed to the fragment's subscription holder.
                    subscription.b(observer);
                } else {
                    TextView titleView = fragment.titleView;
                    if (titleView != null) {
                        TextViewDrawableUtils.loadCompoundDrawable(titleView, "", publication.title);
                    }
                }
                WebViewerLayout webViewer = fragment.webViewer;
                if (webViewer != null) {
                    // The web viewer, if present, shows the ORDER section for this publication,
                    // whichever title path was taken.
                    webViewer.loadPageContent(NavSection.ORDER, publication, 0);
                }
                PublicationDetailsViewModel viewModel1 = fragment.viewModel;
                PublicationDetailsViewModel.PublicationDetails arguments = viewModel1.args;
                // A forced download runs only when the view model has arguments with forceDownload
                // set; it opens the issue at lastIssueDate with isDownload set.
                if (arguments != null && arguments.forceDownload) {
                    NewspaperInfo info = new NewspaperInfo();
                    info.cid = publication.cid;
                    info.date = viewModel1.lastIssueDate;
                    Service service = viewModel1.selectedServiceLiveData.getValue();
                    // The selected service's name wins; the publication's own service name is the
                    // fallback when none is selected.
                    info.serviceName = service != null ? service.getName() : publication.getServiceName();
                    info.type = publication.publicationType;
                    IdleTimeoutActivity activity = fragment.getActivityAsBase();
                    IssueLoader.LoadOptions options = new IssueLoader.LoadOptions(info);
                    options.isDownload = true;
                    NewspaperOpenHelper.openWithOptions(activity, options, null);
                }
                break;
            }
            case 5: {
                LoginFragment fragment = (LoginFragment) target;
                Boolean isLoading = (Boolean) value;
                LoadingStatusView statusView = null;
                View root = fragment.getView();
                if (root != null) {
                    statusView = root.findViewById(R.id.hub_loading_status_view);
                }
                if (statusView != null) {
                    // True shows the status view and false hides it with GONE; nothing happens if
                    // the fragment has no view or the view lacks hub_loading_status_view.
                    statusView.setVisibility(!isLoading ? View.GONE : View.VISIBLE);
                }
                break;
            }
            case 6: {
                PublicationsListFragment fragment = (PublicationsListFragment) target;
                // The emitted value is ignored; any change triggers a refresh with null and false.
                fragment.refreshContent(null, false);
                break;
            }
            default: {
                SearchFragment fragment = (SearchFragment) target;
                Boolean isSearchInProgress = (Boolean) value;
                SearchView searchView = fragment.getBinding().searchView;
                // The emitted flag is forwarded unchanged to the search view's in-progress state.
                searchView.setInProgress(isSearchInProgress);
                break;
            }
        }
    }
}
