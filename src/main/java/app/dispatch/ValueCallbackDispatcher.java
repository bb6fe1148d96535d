/*
 * One instance can serve as an RxJava consumer, a Runnable and a menu option listener. accept
 * switches on kind, and each case casts target, value and the incoming result to its own types, so
 * a mismatched kind fails with ClassCastException. Kinds 3 and 8 read result as a Throwable, and
 * the other cases take a success value. run and onOptionSelected cast target to an
 * ArticlePopupMenu and value to an Article.
 */
package app.dispatch;

import android.app.Activity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import java.util.List;

import app.analytics.GoogleAnalyticsListener;
import app.article.actions.ArticleActions;
import app.article2.Article;
import app.browse.MediaBrowserViewModel;
import app.browse.RadioDataEvent;
import app.bundles.SubscriptionManager;
import app.callbacks4.IssueSections;
import app.campaign.BrandConfig;
import app.catalog.PublicationsFilterViewModel;
import app.core.ErrorAction;
import app.core.ErrorEvent;
import app.core.Resource;
import app.library.LibraryItem;
import app.payment.PaymentViewModel;
import app.reader.NewspaperPagesViewModel;
import app.reading.articlepopup.ArticlePopupMenu;
import au.com.pacificmags.digital.diabeticliving.R;
import commentsadapter.CommentsAdapter;
import commentsmodel.IssueList;
import norriria.ui.GiftedIssueFragment;
import radio.RadioArticle;

/**
 * One callback type for many call sites, holding a target and one captured value: kind picks the
 * branch, and target and value must be the types that branch casts them to.
 */
public final class ValueCallbackDispatcher implements io.reactivex.functions.Consumer<Object>, Runnable, app.menu.ArticleListItem.OnOptionSelectedListener {

    public final Object target;
    public final Object value;
    public final int kind;

    public ValueCallbackDispatcher(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 1:
                // The subscription state is known now, so the deferred hit goes out.
                ((GoogleAnalyticsListener) target).populateEventHit((x5.b_2) value, true);
                return;
            case 2: {
                GiftedIssueFragment view = (GiftedIssueFragment) target;
                String fileId = ((BrandConfig) value).bannerUrl;
                // A bannerUrl that begins with "http" is used unchanged. Any other value is
                // appended to the server's baseUrl with no separator, so baseUrl "B" and fileId
                // "img/a.png" give "Bimg/a.png".
                String bannerUrl = fileId.startsWith("http") ? fileId : ((app.server.ServerInfo) result).baseUrl + fileId;
                // post puts the Glide load on the view's message queue, so it runs on the UI
                // thread even when result arrives on another thread.
                view.imageBackground.post(() -> Glide.with(view.imageBackground).load(bannerUrl).into(view.imageBackground));
                return;
            }
            case 3: {
                NewspaperPagesViewModel viewModel = (NewspaperPagesViewModel) target;
                LibraryItem item = (LibraryItem) value;
                // Here result is the failure itself, so this instance belongs on the error path of
                // the page load.
                mu.a_2.a((Throwable) result);
                viewModel.loading.setValue(Boolean.FALSE);
                // Retry reloads the same LibraryItem that was captured in value, and the cancel
                // action carries no callback.
                ErrorAction retry = new ErrorAction(viewModel.resourcesManager.getString(R.string.btn_retry), () -> viewModel.loadPages(item));
                ErrorAction cancel = new ErrorAction(viewModel.resourcesManager.getString(R.string.btn_cancel), null);
                viewModel.errorEvent.setValue(new ErrorEvent(viewModel.resourcesManager.getString(R.string.error_dialog_title),
                        viewModel.resourcesManager.getString(R.string.error_contacting_server), retry, cancel));
                return;
            }
            case 4: {
                // Published only while the products stream still holds this load's Stale marker.
                SubscriptionManager manager = (SubscriptionManager) target;
                // == compares references, not contents. A newer load puts its own marker in the
                // stream, so a late result from an older load fails this check and is dropped.
                if (manager.userBundleProducts.v() == value) {
                    manager.userBundleProducts.c(new Resource.Success<>((List) result, false));
                }
                return;
            }
            case 5: {
                Activity context = (Activity) value;
                ArticleActions.shareArticleOrIssue(context, (Article) target, null, (String) result);
                ArticleActions.logReadEvent((Article) target, null);
                return;
            }
            case 7: {
                PaymentViewModel viewModel = (PaymentViewModel) target;
                viewModel.setService((Service) value);
                viewModel.loadIssueData(false);
                return;
            }
            case 8: {
                // Same guard as the success path: only this request's Stale marker is replaced.
                PublicationsFilterViewModel viewModel = (PublicationsFilterViewModel) target;
                Resource stale = (Resource) value;
                if (viewModel.searchResult.getValue() == stale) {
                    // getMessage may be null, and String.valueOf then yields the text "null". The
                    // data the stale value held is carried into the Failure. When the marker is
                    // null, the data is null too.
                    viewModel.searchResult.setValue(new Resource.Failure<>(String.valueOf(((Throwable) result).getMessage()), true,
                            stale == null ? null : stale.getData(), false, 0));
                }
                return;
            }
            case 10: {
                // The radio is at another article: it becomes current, a new section is announced
                // and the position label follows.
                MediaBrowserViewModel viewModel = (MediaBrowserViewModel) target;
                IssueSections sections = (IssueSections) value;
                viewModel.currentArticle = (RadioArticle) result;
                // The section is rebuilt and announced only when the selected index has moved.
                // selectedIndex is assigned first, so the get below reads the new value.
                if (viewModel.selectedIndex != sections.getSelectedIndex()) {
                    viewModel.selectedIndex = sections.getSelectedIndex();
                    viewModel.buildSections();
                    viewModel.sendAction(new RadioDataEvent.SectionChanged(sections.getSections().get(viewModel.selectedIndex)));
                }
                List<RadioArticle> articles = sections.getArticles(viewModel.selectedIndex);
                // indexOf gives -1 when the article is not in the section, and a null list also
                // gives -1. The label is index+1 over the size: the third of 12 articles shows
                // "3/12", a missing article shows "0/12" and a null list shows "0/0".
                viewModel.index = articles != null ? articles.indexOf(viewModel.currentArticle) : -1;
                viewModel.sendAction(new RadioDataEvent.ToolbarCurrentPositionLabel((viewModel.index + 1) + "/" + (articles != null ? articles.size() : 0)));
                return;
            }
            case 11: {
                BaseCommentsThreadView view = (BaseCommentsThreadView) target;
                view.commentsThread = (IssueList) result;
                // The adapter is built after commentsThread is assigned, because it receives that
                // thread. populateList runs once the new adapter is in place.
                view.commentsAdapter = new CommentsAdapter(view.commentsThread, view.service, view.handler);
                view.populateList();
                // A reply target opens the editor at once.
                if (value != null) {
                    view.showAddComment();
                }
                return;
            }
            default:
                // Any kind without a case ends here, kind 6 among them, since kind 6 is reached
                // through run instead.
                throw new IllegalStateException("No consumer for kind " + kind);
        }
    }

    @Override
    public void run() {
        // kind 6: the comments item of the article menu.
        ((ArticlePopupMenu) target).openComments((Article) value, null);
    }

    /** The comments row was picked: the menu closes first, as openComments shows the thread in it anew. */
    @Override
    public void onOptionSelected(int id) {
        ((ArticlePopupMenu) target).dismiss();
        run();
    }
}
