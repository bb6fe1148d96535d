/*
 * Offers two shared RxJava Action instances chosen by mode. Mode 0 does nothing, and any other
 * mode only reads Main.DEFAULT_MODE and discards the value.
 */
package app.resources;

import com.evsanor.pressreader.android.oem.Main;

import io.reactivex.functions.Action;

public final class LaunchTask implements Action {
            /**
             * VersionChecker passes MODE_NOOP as the first argument of s when it starts a check.
             */
            public static final LaunchTask MODE_NOOP = new LaunchTask(0);
            public static final LaunchTask MODE_LAUNCH = new LaunchTask(1);
            public final int mode;

            @Override
            public final void run() {
                        switch (this.mode) {
                                    case 0:
                                                return;
                                    default:
                                                // Reading the field loads Main.
                                                int flag = Main.DEFAULT_MODE;
                        }
            }

            public LaunchTask(int mode) {
                        this.mode = mode;
            }
}
