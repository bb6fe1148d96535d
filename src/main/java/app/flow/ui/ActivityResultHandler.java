/*
 * Callback that receives a BaseController, an int code and the result Intent, and answers with a
 * boolean.
 */
package app.flow.ui;

import android.content.Intent;

public interface ActivityResultHandler {
    boolean onActivityResult(BaseController baseController, int i, Intent intent);
}
