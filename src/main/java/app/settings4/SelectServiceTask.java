/*
 * Runs the switch to another service as a coroutine body: invoke calls selectService on the view
 * model with the stored name and then returns Unit, so the body never suspends.
 */
package app.settings4;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** The coroutine body that switches the app to the service picked in the settings. */
public final class SelectServiceTask implements Function2<Object, Continuation<? super Unit>, Object> {
    public final SettingsViewModel viewModel;
    public final String serviceName;

    public SelectServiceTask(SettingsViewModel viewModel, String serviceName, Continuation<? super SelectServiceTask> completion) {
        this.viewModel = viewModel;
        this.serviceName = serviceName;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> completion) {
        // The switch runs on whatever thread invokes this body, since the body chooses no
        // dispatcher itself.
        viewModel.selectService(serviceName);
        return Unit.INSTANCE;
    }
}
