/*
 * Zero-argument callback that marks loading as started on `PublicationDetailsViewModel` and posts
 * the stored publications as a successful latest-issues resource. `ResultListObserver` passes it
 * to `reloadBundles` for bundle publications.
 */
package app.publications.hub;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.core.Resource;
import app.model.newspaper.Publication;

public final class PublicationsLoadedHandler extends Lambda<Unit> implements Function0<Unit> {
    public final PublicationDetailsViewModel viewModel;
    public final List<Publication> publications;

    public PublicationsLoadedHandler(PublicationDetailsViewModel publicationDetailsViewModel, List<? extends Publication> list) {
        super(0);
        this.viewModel = publicationDetailsViewModel;
        // Unchecked cast of the same list object, not a copy, so later changes to it show in what
        // gets posted.
        this.publications = (List<Publication>) list;
    }

    @Override
    public Unit invoke() {
        // Set before posting, so anything reading the flag when the result arrives already sees
        // loading as started.
        this.viewModel.loadingStarted.set(true);
        this.viewModel.latestIssuesLiveData.postValue(new Resource.Success<>(this.publications, false));
        return Unit.INSTANCE;
    }
}
