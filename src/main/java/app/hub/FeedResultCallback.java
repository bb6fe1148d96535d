/*
 * One-argument callback that hands each resource it receives to the view model's
 * onNewspapersResult and returns Unit, so Kotlin-style APIs can call into it.
 */
package app.hub;

import app.core.Resource;

public final class FeedResultCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final HubViewModel viewModel;

    public FeedResultCallback(HubViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object o) {
        viewModel.onNewspapersResult((Resource) o);
        return kotlin.Unit.INSTANCE;
    }
}
