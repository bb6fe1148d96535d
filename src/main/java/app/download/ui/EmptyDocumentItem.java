/*
 * A NewspaperOpenHandler built on a default-constructed Publication with all three option flags
 * false. Its bitmap step takes a full-size createBitmap of the input and returns decorate's
 * result.
 */
package app.download.ui;

import android.graphics.Bitmap;

import app.model.newspaper.Publication;
import tp.i_2;

public final class EmptyDocumentItem extends NewspaperOpenHandler {

    public EmptyDocumentItem(io.a_2 subscription, String baseUrl, int width, int height) {
        super(new Publication(), subscription, baseUrl, width, height, false, false, false);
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
