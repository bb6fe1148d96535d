package app.feed;

import android.view.View;

import app.article.ui.BaseSectionHeaderHolder;
import app.reading.articlepopup.ArticleViewMode;
import feed.FeedItem;

import app.items.RssItem;
import layout.ArticleLayoutManager;
import listeners.ArticleListener2;
import params.ExtraParams;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;

import tp.Intrinsics;

/**
 * Section header for RSS feeds. The icon follows the enabled flag only when the section is an
 * RssItem.
 */
public final class RssSectionHeaderHolder extends BaseSectionHeaderHolder {
  public static final RssSectionCreator CREATOR = new RssSectionCreator();

  @Override
  public final void bindSection(Service service, SectionItem item, ArticleListener2 listener, ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode) {
    android.support.v4.media.b_2.e(listener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", mode, "mode");
    this.bindType(item.type, listener);
    // For other section types the icon is left as it was.
    if (item instanceof RssItem) {
      this.updateIcon(((RssItem)item).enabled);
    }

  }

  public RssSectionHeaderHolder(View itemView) {
    super(itemView);
  }

  @Override
  public final void bind(Service service, FeedItem item, ArticleListener2 listener, ExtraParams extra, ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode) {
    // Items that are not a SectionItem make this cast throw ClassCastException.
    SectionItem section = (SectionItem) item;
    this.bindSection(service, section, listener, articlePreviewLayoutManager, mode);
  }

  // enabled feeds show no icon, the others show the menu icon
  public final void updateIcon(Boolean enable){
    // A null flag counts as not enabled, so it gets the menu icon.
    if(Intrinsics.a(enable, Boolean.TRUE))
      this.setIcon(0);
    else
      this.setIcon(R.drawable.ic_menu_24dp);
  }

  /** The sticky header is hidden outside its mode or with too few collections. */
  public final void setHidden(boolean hidden) {
    itemView.setVisibility(hidden ? View.GONE : View.VISIBLE);
  }

  /** A collapsed header shows its bottom divider, so it stays apart from the rows under it. */
  public final void setExpanded(boolean expanded) {
    this.setDividerVisible(!expanded);
  }

  /** The "see all" link. */
  public final void setMoreButtonVisible(boolean visible) {
    itemView.findViewById(R.id.label).setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public static final class RssSectionCreator {
  }
}
