/*
 * Receiver for a bitmap to display, set through setViewImageBitmap.
 */
package app.ui;

import android.graphics.Bitmap;

public interface ImageTarget {
    void setViewImageBitmap(Bitmap bitmap);
}
