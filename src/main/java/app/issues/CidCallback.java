package app.issues;

import app.model.newspaper.Publication;
import app.publications.hub.PublicationDetailsViewModel;

import kotlin.Pair;

/**
 * Callbacks of a publication's details screen for one cid, chosen by kind: 6 takes the loaded
 * publication and details, 10 a service event, which rebuilds the order state and the subscribe
 * button.
 */
public final class CidCallback implements io.reactivex.functions.Consumer<Object>, io.reactivex.functions.BiConsumer<Object, Throwable> {
    public final PublicationDetailsViewModel viewModel;
    public final String cid;
    public final int kind;

    public CidCallback(PublicationDetailsViewModel viewModel, String cid, int kind) {
        this.viewModel = viewModel;
        this.cid = cid;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        viewModel.prepareEditionState(cid);
        viewModel.updateSubscribeButton();
    }

    @Override
    public void accept(Object result, Throwable error) {
        if (error != null) {
            mu.a_2.a.d(error);
            return;
        }
        Publication publication = (Publication) ((Pair) result).getFirst();
        if (publication != null) {
            viewModel.title = publication.title;
            viewModel.currentIssue.postValue(publication);
        }
    }
}
