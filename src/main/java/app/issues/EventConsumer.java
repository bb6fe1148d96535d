/*
 * Reacts to events for IssuesViewModel, with the mode fixed at construction. Mode 0 answers
 * catalog change events by rebuilding the item list, and any other mode treats the event as the
 * loaded list and ends loading.
 */
package app.issues;

import java.util.List;

import app.dispatch.CallbackDispatcher;
import app.library.LibraryItem;

import go.u_2;

public final class EventConsumer implements io.reactivex.functions.Consumer {

    public final int mode;
    public final IssuesViewModel viewModel;

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                {
                    // The catalog changed: load the items again and publish them.
                    IssuesViewModel viewModel = this.viewModel;
                    // Starts from the model's own loadItems chain, and the result goes to a
                    // CallbackDispatcher built around items rather than to items directly.
                    u_2 single = viewModel.loadItems().u(ho.a_2.a()).D(cp.a_2.c);
                    dp.a_2<List<LibraryItem>> items = viewModel.items;
                    CallbackDispatcher dispatcher = new CallbackDispatcher(items, 27);
                    single.d(new no.g_2<>(dispatcher, lo.a_2.e));
                    return;
                }
            default:
                {
                    IssuesViewModel viewModel = this.viewModel;
                    List list = (List) obj;
                    // Set on the field directly rather than through setLoading, so the selection
                    // set is left as it is.
                    viewModel.loading = false;
                    viewModel.loadingSubject.c(Boolean.FALSE);
                    viewModel.items.c(list);
                    return;
                }
        }
    }

    public EventConsumer(IssuesViewModel issuesViewModel, int mode) {
        this.mode = mode;
        this.viewModel = issuesViewModel;
    }
}
