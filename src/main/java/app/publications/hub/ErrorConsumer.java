/*
 * Handles errors from CombinedSearchViewModel requests by replacing sectionsResult with a failure
 * that carries the error_contacting_server string. Kind 0 always sets a new Failure with no data.
 * Other kinds convert the current resource into a failure that keeps its data.
 */
package app.publications.hub;

import app.core.Resource;
import au.com.pacificmags.digital.diabeticliving.R;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final CombinedSearchViewModel owner;

    public ErrorConsumer(CombinedSearchViewModel searchViewModel2, int n) {
        this.kind = n;
        this.owner = searchViewModel2;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                Throwable error = (Throwable) o;
                mu.a_2.a.d(error);
                // 28 is the defaults mask of the failure's trailing arguments
                owner.sectionsResult.setValue(new Resource.Failure<>(owner.resourcesManager.getString(R.string.error_contacting_server), true, null, false, 28));
                return;
            }
            default: {
                Throwable error = (Throwable) o;
                mu.a_2.a.d(error);
                androidx.lifecycle.MutableLiveData sectionsResult = owner.sectionsResult;
                Resource current = (Resource) sectionsResult.getValue();
                Object failure = null;
                // If sectionsResult holds null, failure stays null and the LiveData is set to null
                // rather than to a failure.
                if (current != null) {
                    String message = owner.resourcesManager.getString(R.string.error_contacting_server);
                    // This second read of sectionsResult supplies the data for the failure, so
                    // items already held are kept alongside the error.
                    Resource latest = (Resource) owner.sectionsResult.getValue();
                    if (latest != null) {
                        failure = latest.getData();
                    }
                    failure = current.toFailure(message, true, failure, false);
                }
                sectionsResult.setValue(failure);
                return;
            }
        }
    }
}
