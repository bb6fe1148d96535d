/*
 * Callback given to the category loader in loadSections; the categories it receives are ignored,
 * and loadSections is called so the category sections are rebuilt from the loader's resource.
 */
package app.newspapers;

import app.core.Resource;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import app.model.newspaper.Category;

public final class ReloadSectionsCallback extends Lambda<Unit> implements Function1<Resource<List<Category>>, Unit> {
    public final PublicationsViewModel viewModel;

    public ReloadSectionsCallback(PublicationsViewModel publicationsViewModel) {
        super(1);
        this.viewModel = publicationsViewModel;
    }

    @Override
    public final Unit invoke(Resource<List<Category>> resource) {
        this.viewModel.loadSections();
        return Unit.INSTANCE;
    }
}
