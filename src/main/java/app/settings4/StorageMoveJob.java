/*
 * Runs as a coroutine body that moves files from the data folder used before the last change into
 * the current one. It relies on setDataStoragePath having set previousDirectory.
 */
package app.settings4;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** The coroutine body that moves the downloaded data into the newly chosen folder. */
public final class StorageMoveJob implements Function2<Object, Continuation<? super Unit>, Object> {
    public final SettingsViewModel viewModel;

    public StorageMoveJob(SettingsViewModel viewModel, File target, Continuation<? super StorageMoveJob> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> completion) {
        // When there is no previous folder, nothing moves. The destination is read at run time.
        if (viewModel.previousDirectory != null) viewModel.moveStorage(viewModel.previousDirectory, viewModel.getDataDirectory());
        return Unit.INSTANCE;
    }
}
