/*
 * Holds the callback that loads images and delivers data for interest cells, plus a disposables
 * container; InterestCellConsumer reads callback at load time.
 */
package app.publications2;

import android.graphics.Bitmap;

import interests.InterestItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InterestImageLoader {

    public interface InterestImageCallback {

        void loadImage(String url, int index, Function1<? super Bitmap, Unit> onLoaded);

        void onDataReady(InterestItem interestItem);
    }

    public InterestImageCallback callback;
    public io.a_2 disposables = new io.a_2();
}
