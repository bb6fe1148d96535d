/*
 * Receives an image URL for an interest cell and, when the check of the cell's current tag against
 * the tag captured with the request passes, asks the owner's callback to load image imageIndex,
 * handing it an InterestImageBinder for the same cell and tag.
 */
package app.publications2;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;

import tp.Intrinsics;

public final class InterestCellConsumer implements io.reactivex.functions.Consumer {

    public final SearchResultsInterestCell cell;
    public final int tag;
    public final InterestImageLoader owner;
    public final int imageIndex;

    public InterestCellConsumer(SearchResultsInterestCell cell, int tag, InterestImageLoader owner, int imageIndex) {
        this.cell = cell;
        this.tag = tag;
        this.owner = owner;
        this.imageIndex = imageIndex;
    }

    @Override
    public void accept(Object value) {
        SearchResultsInterestCell cell = this.cell;
        int tag = this.tag;
        InterestImageLoader owner = this.owner;
        int imageIndex = this.imageIndex;
        // The value must be a String or null; a null URL loads nothing.
        String url = (String) value;
        Intrinsics.f(cell, "$cell");
        Intrinsics.f(owner, "this$0");
        // Only load when the cell still shows the same item
        if (url != null && Intrinsics.a(cell.getTag(), Integer.valueOf(tag))) {
            InterestImageLoader.InterestImageCallback callback = owner.callback;
            // With no callback set on the loader the URL is dropped.
            if (callback != null) {
                callback.loadImage(url, imageIndex, new InterestImageBinder(cell, tag));
            }
        }
    }
}
