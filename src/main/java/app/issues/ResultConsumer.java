/*
 * Delivers loaded item lists to IssuesViewModel, with the mode fixed at construction: reload uses
 * mode 0, which also ends loading, and load uses mode 1.
 */
package app.issues;

import java.util.List;

public final class ResultConsumer implements io.reactivex.functions.Consumer {

    public final int mode;
    public final IssuesViewModel viewModel;

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                {
                    // A finished reload also ends the loading state.
                    IssuesViewModel viewModel = this.viewModel;
                    List list = (List) obj;
                    // Written straight to the field, bypassing setLoading, so the selection stays
                    // as it was.
                    viewModel.loading = false;
                    viewModel.loadingSubject.c(Boolean.FALSE);
                    viewModel.items.c(list);
                    return;
                }
            // Any mode other than 0 only writes the list to items and leaves the loading state
            // alone.
            default:
                {
                    IssuesViewModel viewModel = this.viewModel;
                    List list = (List) obj;
                    viewModel.items.c(list);
                    return;
                }
        }
    }

    public ResultConsumer(IssuesViewModel issuesViewModel, int mode) {
        this.mode = mode;
        this.viewModel = issuesViewModel;
    }
}
