package app.reader;

import com.evsanor.pressreader.android.oem.Main;

/** kind 4: the app's startup work is done; the start screens close and the start destination opens. */
public final class ResultConsumer implements jo.a_2 {
    public final Object target;
    public final int kind;

    public ResultConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        Main main = (Main) target;
        main.dialogRouterFragment.popToRoot();
        main.navigateToStartDestination();
    }
}
