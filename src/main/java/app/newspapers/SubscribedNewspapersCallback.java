/*
 * Callback for the favorites load in loadSections. When the result has data, it replaces the
 * selection with that list, refreshes screen state, then rebuilds the sections; a result with null
 * data is ignored.
 */
package app.newspapers;

import app.core.Resource;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class SubscribedNewspapersCallback extends Lambda implements Function1 {
    public final PublicationsViewModel viewModel;

    public SubscribedNewspapersCallback(PublicationsViewModel publicationsViewModel) {
        super(1);
        this.viewModel = publicationsViewModel;
    }

    @Override
    public final Unit invoke(Object object) {
        Resource resource = (Resource) object;
        List list = (List) resource.getData();
        if (list != null) {
            PublicationsViewModel viewModel = this.viewModel;
            viewModel.selectedNewspapers.clear();
            viewModel.selectedNewspapers.addAll(list);
            viewModel.updateScreenState();
            viewModel.loadSections();
        }
        return Unit.INSTANCE;
    }
}
