/*
 * Callback contract for delivering an activity's request code, result code and returned Intent.
 */
package app.navigation2;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult3(int requestCode, int resultCode, Intent intent);
}
