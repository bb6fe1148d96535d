package callbacks;

import app.catalog.PublicationsSearchViewModel;
import app.core.Resource;

/**
 * Error callback of the publications search (kind 8): the failure replaces the results only while
 * they still hold this search's Stale marker, and keeps the stale data.
 */
public final class MultiErrorCallback implements io.reactivex.functions.Consumer<Throwable> {
    public final Object target;
    public final Object stale;
    public final int kind;

    public MultiErrorCallback(Object target, Object stale, int kind) {
        this.target = target;
        this.stale = stale;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        PublicationsSearchViewModel viewModel = (PublicationsSearchViewModel) target;
        Resource previous = (Resource) stale;
        if (viewModel.resultLiveData.getValue() == previous) {
            viewModel.resultLiveData.setValue(new Resource.Failure<>(String.valueOf(error.getMessage()), true,
                    previous == null ? null : previous.getData(), false, 0));
        }
    }
}
