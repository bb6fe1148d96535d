package app.state;

import un.Factory;

import viewmodel.StateViewModel;

/**
 * Makes the view model that keeps screens' saved states and pending callbacks.
 */
public final class StateViewModelFactory implements Factory {
    @Override
    public final Object get() {
        return new StateViewModel();
    }

    public static final class InstanceHolder {
        public static final StateViewModelFactory instance = new StateViewModelFactory();
    }
}
