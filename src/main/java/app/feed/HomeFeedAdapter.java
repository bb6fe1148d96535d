/*
 * Base factory of feed row holders, chosen by view type. It handles section headers (1, 15, 18), a
 * PublicationsHomeView (16), an ad wrapper (26), a DownloadedView (1002), the no-bookmarks and
 * empty-feed placeholders (1003, 1004), and a base holder stretched to 60% of screen height (-2);
 * anything else goes to FeedViewHolderFactory. Subclasses override createViewHolder to take
 * article types first and pass the rest here. The ad builder is read from the dependency graph in
 * the constructor, and PublicationsHomeView clicks are forwarded to listener, which is read at
 * click time.
 */
package app.feed;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdvertisementViewBuilder;
import app.article.ui.ArticleViewHolder;
import app.article.ui.FeedViewHolderFactory;
import app.article.ui.SectionHeaderHolder;
import app.article.ui.BaseSectionHeaderHolder;
import app.di2.AppInitializer;
import app.di2.DaggerAppComponent;
import app.di2.DependencyGraph;
import app.publications.home.PublicationsHomeViewHolder;
import config.Config;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.home.view.PublicationsHomeView;
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView;
import com.evsanor.pressreader.android.view.AdWrapper;

import java.util.Objects;

import tp.Intrinsics;

public abstract class HomeFeedAdapter extends FeedViewHolderFactory {
  /**
   * Stays unset when the dependency graph is not ready at construction, and view type 26 then
   * cannot be created.
   */
  public AdvertisementViewBuilder advertisementViewBuilder;
  /**
   * May be null; clicks are then dropped. It is read when a click happens, so it can be assigned
   * after holders exist.
   */
  public ViewClickListener listener;


  public HomeFeedAdapter() {
    super();
    // A null graph skips the assignment and leaves advertisementViewBuilder unset.
    DependencyGraph graph = AppInitializer.holder.getCacheStore();
    if (graph != null) {
      AdvertisementViewBuilder builder = ((DaggerAppComponent) graph).appComponent.getCache();
      // A null from the component throws NullPointerException with this message instead of storing
      // null.
      Objects.requireNonNull(builder, "Cannot return null from a non-@Nullable component method");
      advertisementViewBuilder = builder;
    }

  }

  @Override
  public ArticleViewHolder createViewHolder(ViewGroup parent, int viewType) {
    ArticleViewHolder viewHolder;
    Intrinsics.f(parent, "parent");
    switch(viewType) {
      case 1:
        viewHolder = BaseSectionHeaderHolder.Companion.create(parent);
        break;
      case 16: {
        Context context = parent.getContext();
        Intrinsics.e(context, "parent.context");
        PublicationsHomeView homeView = new PublicationsHomeView(context, (AttributeSet) null);
        homeView.setListener(new PublicationsHomeView.Listener() {
          @Override
          public final void onClick(View view) {
            Intrinsics.f(view, "view");
            ViewClickListener listener = HomeFeedAdapter.this.listener;
            if (listener != null) {

              // Only plain clicks are forwarded; onLongClick below does nothing beyond its
              // argument check.
              listener.onItemClick(view);
            }

          }

          @Override
          public final void onLongClick(View view) {
            Intrinsics.f(view, "view");
          }
        });
        viewHolder = (ArticleViewHolder)(new PublicationsHomeViewHolder(homeView));
        break;
      }
      case 18: {
        RssSectionHeaderHolder.RssSectionCreator creator = RssSectionHeaderHolder.CREATOR;
        View view = android.support.v4.media.c_2.b(parent, R.layout.rss_section_header, parent, false);
        Intrinsics.e(view, "view");
        viewHolder = (ArticleViewHolder)(new RssSectionHeaderHolder(view));
        break;
      }
      case 26: {
        ArticlePreviewHolder.Companion companion = ArticlePreviewHolder.Companion;
        AdvertisementViewBuilder builder = this.advertisementViewBuilder;
        if (builder == null) {
          Intrinsics.o("advertisementViewBuilder");
          throw null;
        }

        Context context = parent.getContext();
        Intrinsics.e(context, "parent.context");
        AdWrapper adWrapper = new AdWrapper(context, (AttributeSet)null, 0);
        viewHolder = (ArticleViewHolder)(new ArticlePreviewHolder(adWrapper, builder));
        break;
      }
      case 15: {
        SectionHeaderHolder.SectionHeaderCreator creator = SectionHeaderHolder.CREATOR;
        View view = android.support.v4.media.c_2.b(parent, R.layout.section_header, parent, false);
        Intrinsics.e(view, "view");
        viewHolder = (ArticleViewHolder)(new SectionHeaderHolder(view));
        break;
      }
      case 1002: {
        Context context = parent.getContext();
        Intrinsics.e(context, "parent.context");

        DownloadedView downloadedView = new DownloadedView(context);
        viewHolder = (ArticleViewHolder)(new DownloadedHolder(downloadedView));
        break;
      }
      case 1003: {
        NoBookmarksViewHolder.NoBookmarksCreator creator = NoBookmarksViewHolder.CREATOR;
        View view = android.support.v4.media.c_2.b(parent, R.layout.no_bookmarks, parent, false);
        // Sets a TRUE tag under the R.string.home_feed_show_placeholder key; the empty-feed row
        // gets the same tag.
        view.setTag(R.string.home_feed_show_placeholder, Boolean.TRUE);
        // half of the space left below the padding and two toolbar heights
        int available = parent.getMeasuredHeight() - view.getResources().getDimensionPixelOffset(R.dimen.main_side_padding);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Example: parent 1600 px, side padding 32 px and toolbar 112 px give (1568 - 224) / 2 =
        // 672 px, truncated to int.
        params.height = (int) ((available - view.getResources().getDimension(R.dimen.toolbar_height) * 2F) / 2F);
        view.setLayoutParams(params);
        viewHolder = (ArticleViewHolder)(new NoBookmarksViewHolder(view));
        break;
      }
      case 1004: {
        EmptyFeedViewHolder.EmptyFeedCreator creator = EmptyFeedViewHolder.CREATOR;
        View view = android.support.v4.media.c_2.b(parent, R.layout.empty_feed, parent, false);
        view.setTag(R.string.home_feed_show_placeholder, Boolean.TRUE);
        // Same height rule as the no-bookmarks row, based on the parent's measured height at
        // creation.
        int available = parent.getMeasuredHeight() - view.getResources().getDimensionPixelOffset(R.dimen.main_side_padding);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) ((available - view.getResources().getDimension(R.dimen.toolbar_height) * 2F) / 2F);
        view.setLayoutParams(params);
        viewHolder = (ArticleViewHolder)(new EmptyFeedViewHolder(view));
        break;
      }
      case -2:
         viewHolder = super.createViewHolder(parent, viewType);
         Point windowSize = Config.getScreenSize(parent.getContext());
         // 60% of screen height, truncated: a 2000 px tall screen gives 1200. The params are
         // changed in place without calling setLayoutParams.
         int count = (int) (windowSize.y * 0.6);
         viewHolder.itemView.getLayoutParams().height = count;
        break;
      default:
        viewHolder = super.createViewHolder(parent, viewType);
    }

    return viewHolder;
  }

  /**
   * Receives clicks from the PublicationsHomeView rows built above.
   */
  public interface ViewClickListener {
    void onItemClick(View view);
  }
}
