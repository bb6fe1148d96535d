package app.lambdas;

import com.evsanor.pressreader.android.publications.model.FavoriteStatus;

import app.model.newspaper.Publication;
import app.publications.hub.PublicationDetailsViewModel;

/**
 * Error handler of a view model's request about one item. Kind 11: the favorite change of a
 * publication failed, so its flag turns back and the details screen shows it again.
 */
public final class ModelPairLambda implements io.reactivex.functions.Consumer<Throwable> {
    public final Object model;
    public final Object item;
    public final int kind;

    public ModelPairLambda(Object model, Object item, int kind) {
        this.model = model;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        PublicationDetailsViewModel viewModel = (PublicationDetailsViewModel) model;
        Publication publication = (Publication) item;
        publication.favorite = !publication.favorite;
        String title = publication.title != null ? publication.title : "";
        viewModel.favoriteStatusLiveData.postValue(new FavoriteStatus(publication.favorite, title, false));
    }
}
