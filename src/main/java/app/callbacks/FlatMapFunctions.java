/*
 * Turns each event it receives into a new load of the target's library items, returned as a
 * Publisher so a flat-map can chain the reload onto the event stream; target must be a
 * MyLibraryViewModel.
 */
package app.callbacks;

import app.mylibrary.MyLibraryViewModel;

/** Flat-map function (kind 5: each library event reloads the library items). */
public final class FlatMapFunctions implements io.reactivex.functions.Function<Object, org.reactivestreams.Publisher<?>> {
    public final Object target;
    public final int kind;

    public FlatMapFunctions(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public org.reactivestreams.Publisher<?> apply(Object event) {
        return ((MyLibraryViewModel) target).loadLibraryItems().toFlowable();
    }
}
