package app.article.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.Service;

import app.account.DispatchClickListener;
import app.model.newspaper.Publication;
import app.reading.articlepopup.ArticleViewMode;
import au.com.pacificmags.digital.diabeticliving.R;
import feed.FeedItem;
import flow.ViewFlowBlock;
import layout.ArticleLayoutManager;
import listeners.ArticleListener2;
import params.ExtraParams;

/**
 * A feed ad row: the ad shows only while the publication allows ads and the user has not hidden
 * it; the toggle below hides it, or shows it again, on the server too.
 */
public class AdBlockHolder extends ArticleViewHolder {
    public static final int LAYOUT = R.layout.pr_adblock;

    /** The row's item on the server: its id and whether the user hid it. */
    public static final class BlockedItem {
        public Object id;
        public boolean blocked;
        public Object ad;
    }

    public final ViewGroup container;
    public final TextView toggle;
    public final io.a_2 disposables = new io.a_2();
    public Service service;
    public BlockedItem item;
    public boolean blocked;
    public Publication publication;
    public boolean adsAllowed = true;
    public Object adData;
    public Object pendingAd;

    public AdBlockHolder(View view) {
        super(view);
        container = view.findViewById(R.id.ad_container);
        toggle = view.findViewById(R.id.ad_block_toggle);
        toggle.setOnClickListener(new DispatchClickListener(this, 23));
    }

    @Override
    public void bind(Service service, FeedItem feedItem, ArticleListener2 listener, ExtraParams extra,
                     ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode) {
        this.service = service;
        Object block = feedItem instanceof ViewFlowBlock ? ((ViewFlowBlock) feedItem).block : null;
        item = block instanceof BlockedItem ? (BlockedItem) block : null;
        if (item == null) return;
        blocked = item.blocked;
        adData = pendingAd = item.ad;
        bindAd();
        refresh();
    }

    /** Puts the pending ad view in the row. */
    public void bindAd() {
        container.removeAllViews();
        if (pendingAd instanceof View && ((View) pendingAd).getParent() == null) container.addView((View) pendingAd);
        update();
    }

    public void refresh() {
        toggle.setText(blocked ? R.string.show_original : R.string.dont_show_this_again);
        update();
    }

    public void update() {
        container.setVisibility(adsAllowed && !blocked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void recycle() {
        disposables.d();
    }
}
