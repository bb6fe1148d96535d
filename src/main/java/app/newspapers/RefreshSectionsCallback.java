/*
 * Callback given to the subscribed-newspapers loader in loadSections; it ignores the resource it
 * receives and rebuilds the whole section list by calling loadSections, which asks the loader
 * again.
 */
package app.newspapers;

import app.core.Resource;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import app.model.newspaper.Publication;

public final class RefreshSectionsCallback extends Lambda<Unit> implements Function1<Resource<List<Publication>>, Unit> {
    public final PublicationsViewModel viewModel;

    public RefreshSectionsCallback(PublicationsViewModel publicationsViewModel) {
        super(1);
        this.viewModel = publicationsViewModel;
    }

    @Override
    public final Unit invoke(Resource<List<Publication>> resource) {
        this.viewModel.loadSections();
        return Unit.INSTANCE;
    }
}
