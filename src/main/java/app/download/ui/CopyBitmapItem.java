/*
 * A NewspaperOpenHandler for a caller-supplied newspaper whose bitmap step takes a full-size
 * createBitmap of the input and returns decorate's result.
 */
package app.download.ui;

import android.graphics.Bitmap;

import app.core.RadioItem;
import tp.i_2;

public final class CopyBitmapItem extends NewspaperOpenHandler {

    public CopyBitmapItem(RadioItem newspaper, io.a_2 subscription, String baseUrl, int width, int height, boolean firstOption, boolean lastOption) {
        // The seventh base argument is fixed to false; only the first and last option flags come
        // from the caller.
        super(newspaper, subscription, baseUrl, width, height, firstOption, false, lastOption);
        i_2.f(newspaper, "newspaper");
        i_2.f(subscription, "subscription");
        i_2.f(baseUrl, "baseUrl");
    }

    @Override
    public final Bitmap processBitmap(Bitmap bitmap) {
        i_2.f(bitmap, "bitmap");
        Bitmap copy = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        i_2.e(copy, "createBitmap(bitmap, 0, \u2026map.width, bitmap.height)");
        return this.decorate(copy);
    }

}
