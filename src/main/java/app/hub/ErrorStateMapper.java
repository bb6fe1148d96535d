/*
 * Decides what the hub's error area receives. A successful load with any issues, latest issues or
 * newspapers passes through unchanged. Every other resource is replaced either by a failure
 * carrying the connection-error text or by a stale resource with no data.
 */
package app.hub;

import app.core.Resource;

import au.com.pacificmags.digital.diabeticliving.R;

import publicationdata.PublicationData;

public final class ErrorStateMapper<I, O> implements androidx.arch.core.util.Function {
    public final HubViewModel viewModel;

    public ErrorStateMapper(HubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    // Non-empty hub data passes through; anything else becomes an error or a loading state
    @Override
    public final Object apply(Object input) {
        Resource output = (Resource) input;
        HubViewModel model = viewModel;
        Boolean singleTitleFlag = model.singleTitleFlag;
        // With isSingleTitle on and singleTitleFlag explicitly false, the input is returned as it
        // is, even an empty success; a null flag behaves like true.
        if (!model.isSingleTitle || singleTitleFlag == null || singleTitleFlag) {
            if (output instanceof Resource.Success) {
                if (!((PublicationData) ((Resource.Success) output).data).issues.isEmpty()
                        || !((PublicationData) ((Resource.Success) output).data).latestIssues.isEmpty()
                        || !((PublicationData) ((Resource.Success) output).data).newspapers.isEmpty()) {
                    return output;
                }
            }
            if (tp.h_2.Z(output)) {
                output = new Resource.Failure<>(model.resourcesManager.getString(R.string.error_connection), true, null, false, 28);
            } else {
                output = new Resource.Stale<>(null, 3);
            }
        }
        return output;
    }
}
