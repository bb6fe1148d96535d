package app.reader;

import com.evsanor.pressreader.android.oem.Main;

/**
 * kind 4: the app's startup work (EventRelay's start branch) is done: with consent already given the start flow
 * ends, as consent's OK ends it otherwise.
 */
public final class ResultConsumer implements io.reactivex.functions.Action {
    public final Object target;
    public final int kind;

    public ResultConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        Main main = (Main) target;
        if (!main.viewModel.isGdprRequired() && main.viewModel.progressState.getValue() != app.main.MainEvent.Closed) {
            main.viewModel.proceed();
        }
    }
}
