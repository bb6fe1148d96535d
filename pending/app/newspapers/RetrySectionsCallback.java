package app.newspapers;

import jvmfunctions.Function1;

import jvminternal.Lambda;

import kotlinbase.Unit;

/**
 * Used for every section filter. Any result triggers a full loadSections, not just a reload of
 * that section.
 */
public final class RetrySectionsCallback extends Lambda implements Function1<Object, Unit> {
    public final PublicationsViewModel viewModel;

    public RetrySectionsCallback(PublicationsViewModel publicationsViewModel) {
        super(1);
        this.viewModel = publicationsViewModel;
    }

    @Override
    public final Unit invoke(Object object) {
        this.viewModel.loadSections();
        return Unit.INSTANCE;
    }
}
