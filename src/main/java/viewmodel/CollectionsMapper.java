package viewmodel;

import app.core.Resource;
import app.hub.HubViewModel;
import lk.CollectionList;

/** The collections of a load result for the home pager; their count becomes the view model's collectionsAmount. */
public final class CollectionsMapper implements kotlin.jvm.functions.Function1<Resource<CollectionList>, CollectionList> {
    public final HubViewModel viewModel;

    public CollectionsMapper(HubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public CollectionList invoke(Resource<CollectionList> result) {
        CollectionList collections = result != null ? result.getData() : null;
        viewModel.collectionsAmount.setValue(collections != null ? collections.size() : null);
        return collections;
    }
}
