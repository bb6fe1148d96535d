package app.article.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braze.ui.inappmessage.views.ClickListeners;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.callbacks.CallbackDispatcher;
import app.callbacks3.ClickDispatcher;
import app.reading.articlepopup.ArticleViewMode;
import au.com.pacificmags.digital.diabeticliving.R;
import feed.FeedItem;
import flow.ViewFlowBlock;
import layout.ArticleLayoutManager;
import listeners.ArticleListener2;
import params.ExtraParams;

/**
 * A feed card offering a campaign's gifted issue: its image, and a button that claims the gift
 * (guests are sent to sign-in) or, once claimed, opens the issue.
 */
public class CampaignGiftHolder extends ArticleViewHolder {
    public static final int DEFAULT_VALUE = 0;
    public static final int INIT_FLAG = 0;

    /** A campaign's gift: its card image and, once claimed, the issue it gives. */
    public static final class Gift {
        public String campaignId;
        public String imageUrl;
        public boolean claimed;
        public NewspaperInfo newspaper;
    }

    public final ImageView imageView;
    public final View loadingView;
    public final TextView actionText;
    public final io.a_2 disposables = new io.a_2();
    public Gift gift;
    public Service service;
    public ArticleListener2 listener;
    public String currentImageUrl;
    public Dialog dialog;

    public CampaignGiftHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.gift_image);
        loadingView = view.findViewById(R.id.gift_loading);
        actionText = view.findViewById(R.id.gift_action);
        imageView.setOnClickListener(new ClickDispatcher(this, 24));
        actionText.setOnClickListener(new ClickListeners(this, 20));
    }

    @Override
    public void bind(Service service, FeedItem item, ArticleListener2 listener, ExtraParams extra,
                     ArticleLayoutManager articlePreviewLayoutManager, ArticleViewMode mode) {
        this.service = service;
        this.listener = listener;
        Object block = item instanceof ViewFlowBlock ? ((ViewFlowBlock) item).block : null;
        gift = block instanceof Gift ? (Gift) block : null;
        refresh();
    }

    /** Shows the gift's state; the image loads again only when its url changed. */
    public void refresh() {
        if (gift == null) return;
        actionText.setText(gift.claimed ? R.string.menu_issue_open : R.string.btn_download);
        if (gift.imageUrl != null && !gift.imageUrl.equals(currentImageUrl)) {
            new CallbackDispatcher(this, 5).accept(null);
        }
    }

    /** A tap on the card does what its button does. */
    public void openGift() {
        actionText.performClick();
    }

    public void resetState() {
        disposables.d();
        hideProgress();
    }

    public void showProgress() {
        loadingView.setVisibility(View.VISIBLE);
        actionText.setVisibility(View.INVISIBLE);
    }

    public void hideProgress() {
        loadingView.setVisibility(View.GONE);
        actionText.setVisibility(View.VISIBLE);
    }

    @Override
    public void recycle() {
        disposables.d();
        hideProgress();
    }
}
