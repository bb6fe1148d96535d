/*
 * Receives an Optional that wraps a Publication from an RxJava stream and stores the publication
 * on the NewspaperView before refreshing the toolbar. If the favourite button exists, it also sets
 * the icon, enables and tints the button according to whether the selection is empty, and attaches
 * a FavoriteClickListener that carries the same flag.
 */
package app.callbacks3;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import au.com.pacificmags.digital.diabeticliving.R;

import app.core.Optional;
import app.model.newspaper.Publication;
import io.reactivex.functions.Consumer;

import com.evsanor.pressreader.android.NewspaperView;

import java.util.ArrayList;

public final class FavoriteConsumer implements Consumer {
    public final NewspaperView view;

    /**
     * Shows the filled icon when publication.favorite is true and the empty one otherwise;
     * view.publication must already be set.
     */
    public final void updateFavoriteIcon() {
        NewspaperView newspaperView = this.view;
        newspaperView.favoriteButton.setImageResource(newspaperView.publication.favorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty);
    }

    @Override
    public final void accept(Object obj) throws Exception {
        Optional optional = (Optional) obj;
        NewspaperView newspaperView = this.view;
        newspaperView.publication = (Publication) optional.value;
        newspaperView.updateToolbar();
        // When favoriteButton is null, only the publication and the toolbar are updated.
        if (newspaperView.favoriteButton != null) {
            updateFavoriteIcon();
            // The cast requires selection.getItems() to return an ArrayList; an empty list enables
            // the button and picks the colorOnSecondary tint.
            boolean empty = ((ArrayList) newspaperView.selection.getItems()).isEmpty();
            newspaperView.favoriteButton.setEnabled(empty);
            ImageView imageView = newspaperView.favoriteButton;
            int i = empty ? R.color.colorOnSecondary : R.color.colorControlNormal;
            imageView.setColorFilter(ContextCompat.getColor(newspaperView, i));
            // A new listener is attached on each emission, so its captured flag always matches the
            // latest selection state.
            newspaperView.favoriteButton.setOnClickListener(new FavoriteClickListener(this, empty));
        }
    }

    public FavoriteConsumer(NewspaperView newspaperView) {
        this.view = newspaperView;
    }
}
