/*
 * Defers loading an interest's cover until a search results cell is about to draw, when the cell
 * has a width. On its one pre-draw call it unregisters itself, compares the cell's tag, retags the
 * cell with the interest's hash code and, if the interest has an image, builds a cover request
 * from the current image server. An InterestCellConsumer built with the cell, hash and width
 * receives the result, and the subscription is handed to the loader's disposables.
 */
package app.publications2;

import android.view.ViewTreeObserver;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;

import io.reactivex.Observable;
import ef.InterestCoverLoader;
import interests.InterestItem;
import pagesets.ImageServer;

import java.util.Objects;

public final class InterestCellPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SearchResultsInterestCell cell;
    public final int tag;
    public final InterestImageLoader presenter;
    public final InterestItem interest;

    public InterestCellPreDrawListener(SearchResultsInterestCell cell, int tag, InterestImageLoader presenter, InterestItem interest) {
        this.cell = cell;
        this.tag = tag;
        this.presenter = presenter;
        this.interest = interest;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed before anything else, so the listener fires once per registration even if the
        // work below throws.
        cell.getViewTreeObserver().removeOnPreDrawListener(this);
        // Only load when the cell still shows the item it was set up for.
        if (tp.i_2.a(cell.getTag(), tag)) {
            InterestImageLoader presenter = this.presenter;
            SearchResultsInterestCell view = cell;
            InterestItem interest = this.interest;
            Objects.requireNonNull(presenter);
            int hashCode = interest.hashCode();
            // From here the tag holds the interest's hash code rather than the value checked
            // above; the same hash is given to the consumer.
            view.setTag(Integer.valueOf(hashCode));
            if (interest.image != null) {
                // Read at pre-draw time, after layout, and used both for the cover request and by
                // the consumer.
                int width = view.getWidth();
                io.a_2 disposables = presenter.disposables;
                Observable scheduler = ImageServer.current();
                Objects.requireNonNull(scheduler);
                so.h_2 source = new so.h_2(scheduler);
                InterestCoverLoader coverLoader = new InterestCoverLoader(interest, width, 0);
                go.u_2 single = new to.r(source, coverLoader).u(ho.a_2.a());
                InterestCellConsumer consumer = new InterestCellConsumer(view, hashCode, presenter, width);
                lo.a_2.m_2 errorHandler = lo.a_2.e;
                no.g_2 observer = new no.g_2(consumer, errorHandler);
                single.d(observer);
                disposables.b(observer);
            }
        }
        // Returning true lets the current drawing pass go ahead.
        return true;
    }
}
