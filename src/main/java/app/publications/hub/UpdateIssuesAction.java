/*
 * Posts a given list of issues as a successful result to a details view model's
 * latestIssuesLiveData, after marking that its loading has started.
 */
package app.publications.hub;

import java.util.List;
import app.model.newspaper.Publication;
import app.core.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UpdateIssuesAction extends Lambda<Unit> implements Function0<Unit> {
    public final PublicationDetailsViewModel viewModel;
    public final List<Publication> issues;

    public UpdateIssuesAction(PublicationDetailsViewModel publicationDetailsViewModel, List<? extends Publication> issues) {
        super(0);
        this.viewModel = publicationDetailsViewModel;
        this.issues = (List<Publication>) issues;
    }

    @Override
    public final Unit invoke() {
        // Set before the post is queued, so an observer that reacts to the new value already sees
        // loadingStarted as true.
        this.viewModel.loadingStarted.set(true);
        this.viewModel.latestIssuesLiveData.postValue(new Resource.Success<>(this.issues, false));
        return Unit.INSTANCE;
    }

}
