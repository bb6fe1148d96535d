package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.core.Resource;
import app.ui.collections.CollectionsViewModel;

import lk.CollectionList;

/** Consumers of loaded results; the mode picks the screen that takes them. */
public final class DispatchingConsumer implements io.reactivex.functions.Consumer<Object> {

    public final Object target;
    public final int mode;

    public DispatchingConsumer(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        if (mode == 17) {
            // The collections arrived: the list shows them.
            ((CollectionsViewModel) target).resultState.setValue(new Resource.Success<>((CollectionList) value, false));
            return;
        }
        throw new IllegalStateException("No consumer for mode " + mode);
    }
}
