/*
 * Declares one void member-injection method per article or reading widget. Each method takes the
 * object to be filled in and returns nothing. Because it extends AppComponent, any implementation
 * also offers the AppComponent getters that AppComponent2's adapters call, such as getContext()
 * and getComponentRegistry().
 */
package app.core.locator;

import app.auth.DeviceAuthorizer;
import app.catalog2.CatalogPresenter;
import app.core.VersionTracker;
import app.reading.articlepopup.ArticlePopupMenu;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

import externalauth.AuthDialog;

import feed.ArticleFooter;
import app.callbacks.CollectionItemsFeed;
import app.callbacks.HomeFeedSectionProvider;
import app.callbacks.IssueFeed;
import app.callbacks.SocialProfileProvider;

import reactions.Reactions;
import reactions.ShareOptions;

import tasks.Cancellable;

public interface ArticleViewInjector extends AppComponent {
  public void injectPopupMenu(ArticlePopupMenu articlePopupMenu); // inject

  public void injectArticleLinks(CollectionItemsFeed articleLinksBlock); // inject

  public void injectShareOptions(ShareOptions articleLinksTabsStrip); // inject

  public void injectCommentsList(IssueFeed commentsList); // inject

  public void injectArticleHeader(HomeFeedSectionProvider articleHeaderBlock); // inject

  public void injectArticleFooter(ArticleFooter articleFooterBlock); // inject

  public void injectAddComment(AddCommentView addCommentView); // inject

  public void injectArticleTools(ArticleToolsBlock articleToolsBlock); // inject

  public void injectBanner(CatalogPresenter articleBanner); // inject

  public void injectReactions(Reactions reactionsStrip); // inject

  public void injectArticleDetails(ArticleDetailsView articleDetailsView); // inject

  /**
   * Parameter names and declared types often differ. Callers must pass an instance of the declared
   * type, for example a Cancellable here or an AuthDialog to injectFootnotes.
   */
  public void injectTextSize(Cancellable articleSettingsTabsPageView); // inject

  public void injectPageNav(SocialProfileProvider reflowNavigationBlock); // inject

  public void injectFootnotes(AuthDialog footnotesLinksBlock);

  public void injectSummary(VersionTracker summaryBot); // inject

  public void injectSectionHeader(DeviceAuthorizer jumpToSectionView); // inject

  public void injectCommentThread(BaseCommentsThreadView singleThreadView); // inject
}
