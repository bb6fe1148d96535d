/*
 * Applies a loaded bitmap to an interest cell only when the cell's tag still passes the check
 * against the tag captured with the request; the check repeats the one in InterestCellConsumer
 * because the image arrives after that earlier check.
 */
package app.publications2;

import android.graphics.Bitmap;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import tp.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InterestImageBinder extends Lambda implements Function1 {

    public final SearchResultsInterestCell cell;
    public final int tag;

    public InterestImageBinder(SearchResultsInterestCell cell, int tag) {
        super(1);
        this.cell = cell;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object value) {
        Bitmap bitmap = (Bitmap) value;
        Intrinsics.f(bitmap, "image");
        if (Intrinsics.a(this.cell.getTag(), Integer.valueOf(this.tag))) {
            this.cell.setBitmap(bitmap);
        }
        return Unit.INSTANCE;
    }
}
