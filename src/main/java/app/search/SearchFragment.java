/*
 * Search screen for publications. The fragment gets its view-model factory in onAttach. In
 * bindContent it gets a SearchViewModel from its own ViewModelStore and configures it once from
 * the arguments: filter, onlyTitles and initial_query. It then collects the model's state and
 * events on the view lifecycle and wires the SearchView to send query, clear and back events. A
 * listener on the dialog router hides the keyboard whenever a dialog fragment attaches. It is
 * added in bindContent and removed in onDestroyView, so each view registers it once.
 */
package app.search;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.viewbinding.ViewBinding;

import app.bus.EventBus;
import app.catalog.PublicationsFilterViewModel;
import app.core.locator.AppComponent2;
import app.core.locator.AppContainer;
import app.core.locator.ComponentAccess;
import app.events.SubscriptionChangedEvent;
import app.flow.ui.BaseBindingFragment;
import app.routing.RouterListener;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.databinding.FragmentPublicationsSearchBinding;
import com.evsanor.pressreader.android.view.SearchView;

import app.dispatch.SearchEventConsumer;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import au.com.pacificmags.digital.diabeticliving.R;

public final class SearchFragment extends BaseBindingFragment<FragmentPublicationsSearchBinding> {
    public static final int DEFAULT_STATE;
    /**
     * Assigned in onAttach; bindContent throws if it is still null.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Null until bindContent runs; the search view handlers read it.
     */
    public SearchViewModel viewModel;
    /**
     * One instance per fragment, so the same object can be removed in onDestroyView.
     */
    public final RouterListener dialogListener;

    static {
        DEFAULT_STATE = 0;
    }

    public SearchFragment(Bundle bundle) {
        super(bundle);
        RouterListener listener = new RouterListener();
        // Hides the keyboard whenever the dialog router attaches a fragment.
        final class KeyboardHider extends Lambda implements Function3 {
            @Override
            public final Object invoke(Object o, Object o1, Object o2) {
                FragmentManager manager = (FragmentManager) o;
                Fragment fragment = (Fragment) o1;
                Context context = (Context) o2;
                Intrinsics.checkNotNullParameter(manager, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(fragment, "<anonymous parameter 1>");
                Intrinsics.checkNotNullParameter(context, "<anonymous parameter 2>");
                // This calls getBinding(), so it relies on a dialog attaching only while the view
                // exists.
                SearchFragment.this.getBinding().searchSearch.hideKeyboard();
                return Unit.INSTANCE;
            }

            public KeyboardHider() {
                super(3);
            }
        }
        listener.onAttached = new KeyboardHider();
        dialogListener = listener;
    }

    @Override
    public final void bindContent(FragmentPublicationsSearchBinding viewBinding) {
        FragmentPublicationsSearchBinding binding = viewBinding;
        ViewModelProvider.Factory factory = viewModelFactory;
        if (factory == null) {
            // The message names "viewModelProvider", although the field is viewModelFactory.
            Intrinsics.throwUninitializedPropertyAccessException("viewModelProvider");
            throw null;
        }
        ViewModelStore viewModelStore = getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        // Scoping the model to this fragment's store means a recreated view gets the same model
        // and its current query.
        SearchViewModel model = new ViewModelProvider(viewModelStore, factory).get(SearchViewModel.class);
        viewModel = model;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Without a "filter" argument, the search covers all publications (Mode.All).
        NewspaperFilter filter = (NewspaperFilter) getArgs().getParcelable("filter");
        if (filter == null) {
            NewspaperFilter.Mode type = NewspaperFilter.Mode.All;
            filter = new NewspaperFilter(type);
        }
        BaseBundle args = getArgs();
        boolean fallback = false;
        boolean onlyTitles = args.getBoolean("onlyTitles", false);
        // The view model survives view recreation, so it is set up only once.
        if (model.filter == null) {
            model.filter = filter;
            // For example, onlyTitles=true with article search enabled gives false.
            // onlyTitles=true with article search disabled gives true, and a missing argument
            // gives false.
            model.onlyTitles = onlyTitles && !model.appConfiguration.search.articlesEnabled ? true : fallback;
            PublicationsFilterViewModel filterViewModel = model.publicationsViewModel;
            NewspaperFilter currentFilter = model.getFilter();
            Objects.requireNonNull(filterViewModel);
            // The publications view model gets the same filter object, so later changes to it,
            // such as the services below, are seen by both.
            filterViewModel.filter = currentFilter;
            if (AppContainer.getInstance().getSettings().isServiceFilterEnabled()) {
                // With the service filter setting on, the filter is limited to a copy of the
                // services currently known to the service manager.
                model.getFilter().setServices(new java.util.ArrayList<>(AppContainer.getInstance().getServiceManager().getServices()));
            }
            // A query the screen was opened with (a search link) is searched as if typed; the load
            // below searches it again once the service's thumbnail address is read.
            String initialQuery = args.getString("initial_query", "");
            if (!initialQuery.isEmpty()) {
                model.dispatch(new SearchEvent.SearchQueryChanged(initialQuery));
            }
            // Listens on the event bus for SubscriptionChangedEvent, ends the chain in a
            // SearchEventConsumer bound to the model, and registers the result with the model's
            // disposables.
            model.disposables.b(EventBus.INSTANCE.listen(SubscriptionChangedEvent.class).j(ho.a_2.a()).k(new SearchEventConsumer(model, 28)));
            io.a_2 disposables = model.disposables;
            app.callbacks3.SwitchRunnable loadAction = new app.callbacks3.SwitchRunnable(model, 5);
            // A SwitchRunnable on the model is wrapped into a chain. The chain is given an
            // observer built from an AccountActionRunnable on the model, and that observer is
            // registered with the same disposables.
            go.b_2 load = new oo.g_2(loadAction).u(cp.a_2.b).o(ho.a_2.a());
            accounts.AccountActionRunnable onLoaded = new accounts.AccountActionRunnable(model, 5);
            no.f observer = new no.f(onLoaded);
            load.a(observer);
            disposables.b(observer);
        }
        SearchViewModel currentModel = viewModel;
        if (currentModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        kotlinx.coroutines.flow.StateFlow state = currentModel.state;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // Collection runs in the view lifecycle's scope, so it is tied to this view and restarts
        // with the next one.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SearchStateCollector(viewLifecycleOwner, state, this));
        kotlinx.coroutines.flow.SharedFlow effects = currentModel.events;
        LifecycleOwner effectsLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(effectsLifecycleOwner, "viewLifecycleOwner");
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(effectsLifecycleOwner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SearchEventCollector(effectsLifecycleOwner, effects, this));
        // This observer uses the fragment, not its view, as lifecycle owner.
        currentModel.searchStarted.observe(this, SearchStartObserver.INSTANCE);
        int topOffset = getResources().getDimensionPixelOffset(R.dimen.publications_start_section_spacing);
        binding.searchPublicationsView.setTopOffset(topOffset);
        SearchScrollListener scroll = new SearchScrollListener(this);
        getBinding().searchPublicationsView.itemsRecycler.addOnScrollListener(scroll);
        SearchView searchView = getBinding().searchSearch;
        SearchViewModel queryModel = viewModel;
        if (queryModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Restores the model's current query, so a recreated view shows the text that was already
        // entered.
        searchView.setText(queryModel.currentQuery());
        searchView.showKeyboard();
        searchView.setListener(new SearchViewListener(this));
        searchView.setShowBackIcon(true);
        searchView.setOnClearListener(new ClearSearchAction(this));
        searchView.setOnBackListener(new ResetSearchAction(this));
        // Registration is skipped when there is no dialog router; onDestroyView makes the same
        // check before removing the listener.
        RouterFragment dialogRouter = getDialogRouter();
        if (dialogRouter != null) {
            dialogRouter.addFragmentCallbacks(dialogListener);
        }
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        int mode = ComponentAccess.defaultValue;
        // The factory is fetched here because bindContent needs it and runs later in the
        // lifecycle.
        viewModelFactory = ((AppComponent2) ComponentAccess.Locator.INSTANCE.getComponent()).viewModelFactoryProvider.get();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        RouterFragment dialogRouter = getDialogRouter();
        if (dialogRouter != null) {
            dialogRouter.removeFragmentCallbacks(dialogListener);
        }
    }

    @Override
    public final Function3<LayoutInflater, ViewGroup, Boolean, FragmentPublicationsSearchBinding> createBindingInflater() {
        // The view binding is always produced by the shared SearchBindingInflater.
        return SearchBindingInflater.INSTANCE;
    }
}
