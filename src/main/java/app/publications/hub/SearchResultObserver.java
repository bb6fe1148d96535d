/*
 * Kotlin function object that forwards each issues resource to
 * `PublicationDetailsViewModel.handleIssuesResult` and returns Unit. A null resource throws before
 * reaching the view model.
 */
package app.publications.hub;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.core.Resource;
import app.model.newspaper.Publication;

import java.util.List;

public final class SearchResultObserver extends Lambda<Unit> implements Function1<Resource<List<Publication>>, Unit> {
    public final PublicationDetailsViewModel viewModel;

    /**
     * `super(1)` records an arity of one for Kotlin's function machinery.
     */
    public SearchResultObserver(PublicationDetailsViewModel publicationDetailsViewModel) {
        super(1);
        this.viewModel = publicationDetailsViewModel;
    }

    @Override
    public Unit invoke(Resource<List<Publication>> resource) {
        Resource<List<Publication>> resource2 = resource;
        Intrinsics.checkNotNullParameter(resource2, "it");
        this.viewModel.handleIssuesResult(resource2);
        return Unit.INSTANCE;
    }
}
