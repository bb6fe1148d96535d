/*
 * Factory with a lazily created shared instance. get returns a new, empty StateViewModel on every
 * call.
 */
package viewmodel;

import un.Factory;

public final class ViewModelFactory implements Factory {

    public static final class InstanceHolder {
        public static final ViewModelFactory instance = new ViewModelFactory();
    }

    @Override
    public final Object get() {
        return new StateViewModel();
    }
}
