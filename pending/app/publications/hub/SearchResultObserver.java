package app.publications.hub;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.core.Resource;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

/**
 * Forwards each issues search resource to handleIssuesResult. A null resource makes
 * checkNotNullParameter throw before the view model is reached.
 */
public final class SearchResultObserver extends Lambda<Unit> implements Function1<Resource<? extends PublicationsSearchResult>, Unit> {
    public final PublicationDetailsViewModel viewModel;

    public SearchResultObserver(PublicationDetailsViewModel publicationDetailsViewModel) {
        super(1);
        this.viewModel = publicationDetailsViewModel;
    }

    @Override
    public Unit invoke(Resource<? extends PublicationsSearchResult> resource) {
        Resource<? extends PublicationsSearchResult> resource2 = resource;
        Intrinsics.checkNotNullParameter(resource2, "it");
        this.viewModel.handleIssuesResult(resource2);
        return Unit.INSTANCE;
    }
}
