/*
 * Handles clicks on the favourite button. When built with favorite true, it toggles the
 * newspaper's favourite state through the presenter's view and then redraws the icon; when built
 * with false, a click does nothing.
 */
package app.callbacks3;

import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;

import java.util.Objects;

public final class FavoriteClickListener implements View.OnClickListener {
    public final FavoriteConsumer presenter;
    public final boolean favorite;

    public FavoriteClickListener(FavoriteConsumer presenter, boolean favorite) {
        this.presenter = presenter;
        this.favorite = favorite;
    }

    @Override
    public final void onClick(View view) {
        FavoriteConsumer favoriteConsumer = presenter;
        boolean favorite = this.favorite;
        Objects.requireNonNull(favoriteConsumer);
        // FavoriteConsumer passes whether the selection is empty, so a click only acts while no
        // items are selected.
        if (favorite) {
            NewspaperView newspaperView = favoriteConsumer.view;
            String tag = NewspaperView.TAG;
            newspaperView.toggleFavorite();
            favoriteConsumer.updateFavoriteIcon();
        }
    }
}
