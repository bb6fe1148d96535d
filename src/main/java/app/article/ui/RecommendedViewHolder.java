/*
 * Fills the recommended-interests card with texts chosen by the item's state. NotCompleted and
 * Canceled show the empty title, description and choose-interests button. Completed shows the
 * half-empty title, description and action. Any other state leaves the views unchanged. The three
 * views are looked up once per holder and each may be absent, so every write is guarded. Of the
 * bind arguments, only the feed item and listener are used, and recycling does nothing.
 */
package app.article.ui;

import android.view.View;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;

import feed.FeedItem;
import feed.RecommendedItem;

import listeners.ArticleListener2;

import app.callbacks3.ClickHandler;

import tp.Intrinsics;

import params.ExtraParams;

import layout.ArticleLayoutManager;

import app.reading.articlepopup.ArticleViewMode;

public final class RecommendedViewHolder extends ArticleViewHolder {
    public static final Companion COMPANION = new Companion();
    /**
     * Field initialisers run after super(view), so itemView is already set when these lookups
     * happen.
     */
    public TextView buttonView = ((TextView) itemView.findViewById(R.id.newsfeed_recommended_card_button));
    public TextView textView = ((TextView) itemView.findViewById(R.id.newsfeed_recommended_card_second_text));
    public TextView titleView = ((TextView) itemView.findViewById(R.id.newsfeed_recommended_card_second_title));

    public static final class Companion {
    }

    public RecommendedViewHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(Service service, FeedItem feedItem, ArticleListener2 articleListener2, ExtraParams extraParams, ArticleLayoutManager articleLayoutManager, ArticleViewMode articleViewMode) {
        // The feed item must be a RecommendedItem. Any other type throws ClassCastException before
        // the null checks run.
        RecommendedItem item = (RecommendedItem) feedItem;
        Intrinsics.checkNotNullParameter(articleListener2, "listener");
        Intrinsics.checkNotNullParameter(articleLayoutManager, "articlePreviewLayoutManager");
        Intrinsics.checkNotNullParameter(articleViewMode, "mode");
        RecommendedItem.RecommendedState state = item.state;
        // Switching on a null state throws. An unlisted state keeps whatever texts the recycled
        // holder last showed.
        switch (state) {
            case NotCompleted:
            case Canceled: {
                TextView textView2 = this.titleView;
                if (textView2 != null) {
                    textView2.setText(R.string.newsfeed_recommended_card_empty);
                }
                TextView textView3 = this.textView;
                if (textView3 != null) {
                    textView3.setText(R.string.newsfeed_recommended_card_empty_description);
                }
                TextView textView4 = this.buttonView;
                if (textView4 != null) {
                    textView4.setText(R.string.onboarding_choose_interests);
                }
                View view = this.buttonView;
                if (view != null) {
                    // The button's click listener is built from the feed listener and a fixed 24,
                    // the same number the Completed branch passes to ClickHandler.
                    view.setOnClickListener(new com.braze.ui.inappmessage.ClickListeners(articleListener2, 24));
                }
                break;
            }
            case Completed: {
                TextView textView5 = this.titleView;
                if (textView5 != null) {
                    textView5.setText(R.string.newsfeed_recommended_card_halfempty);
                }
                TextView textView6 = this.textView;
                if (textView6 != null) {
                    textView6.setText(R.string.newsfeed_recommended_card_halfempty_description);
                }
                TextView textView7 = this.buttonView;
                if (textView7 != null) {
                    textView7.setText(R.string.newsfeed_recommended_card_halfempty_action);
                }
                View view2 = this.buttonView;
                if (view2 != null) {
                    view2.setOnClickListener(new ClickHandler(articleListener2, 24));
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onViewRecycled() {
    }
}
