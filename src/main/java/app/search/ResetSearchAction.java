/*
 * Handler for the search view's back action. It sends the same SearchCleared event as the clear
 * action.
 */
package app.search;

import app.viewmodel.BaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResetSearchAction extends Lambda implements Function0 {
    public final SearchFragment fragment;

    @Override
    public final Object invoke() {
        BaseViewModel viewModel = fragment.viewModel;
        // The fragment assigns viewModel in bindContent; invoking this earlier throws an
        // uninitialized-property exception.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.dispatch(SearchEvent.SearchCleared.INSTANCE);
        return Unit.INSTANCE;
    }

    public ResetSearchAction(SearchFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
