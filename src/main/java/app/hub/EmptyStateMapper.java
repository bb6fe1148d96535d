/*
 * Turns a hub publication resource into the same resource carrying a boolean empty-state flag
 * instead of its data. The flag is true only when the view model is not in single-title mode and a
 * successful load holds no issues, no latest issues and no newspapers.
 */
package app.hub;

import app.core.Resource;

import publicationdata.PublicationData;

public final class EmptyStateMapper<I, O> implements androidx.arch.core.util.Function {
    public final HubViewModel viewModel;

    public EmptyStateMapper(HubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object input) {
        Resource<PublicationData> data = (Resource<PublicationData>) input;
        boolean z = false;

        if (!viewModel.isSingleTitle && data instanceof Resource.Success
                && ((Resource.Success<PublicationData>) data).data
                .issues.isEmpty() &&
                ((Resource.Success<PublicationData>) data).data
                        .latestIssues.isEmpty()
                && ((Resource.Success<PublicationData>) data).data
                .newspapers.isEmpty()) {
            z = true;
        }

        return data.withData(z);
    }
}
