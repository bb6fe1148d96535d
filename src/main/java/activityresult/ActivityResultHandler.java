package activityresult;

import android.content.Intent;

/** What the account details screen hands on: results of screens it opened, back navigation and the unlink help. */
public interface ActivityResultHandler {
    /** True when the result was consumed. */
    boolean handleResult(int requestCode, Intent data);

    void navigateBack();

    void showUnlinkHelp();
}
