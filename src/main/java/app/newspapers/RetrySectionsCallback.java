/*
 * Retry callback passed with each section's filter load in appendNewspapers; whatever it receives,
 * it rebuilds every section through loadSections.
 */
package app.newspapers;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class RetrySectionsCallback extends Lambda<Unit> implements Function1<Object, Unit> {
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
