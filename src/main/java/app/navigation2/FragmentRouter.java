/*
 * Exposes the main and dialog router fragments. It also takes an activity result (request code,
 * result code and Intent) to be dispatched.
 */
package app.navigation2;

import android.content.Intent;

import com.evsanor.pressreader.android.core.RouterFragment;

public interface FragmentRouter {
    RouterFragment getDialogRouter();

    RouterFragment getMainRouter();

    void dispatchActivityResult(int requestCode, int resultCode, Intent intent);
}
