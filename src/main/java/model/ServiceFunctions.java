/*
 * Maps each publication, in list order, to a featured-content item and returns the list as a
 * Single that emits at once.
 */
package model;

import app.model.newspaper.Publication;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;

import java.util.ArrayList;
import java.util.List;

/** Turns the featured publications read for a service into featured items (kind 2). */
public final class ServiceFunctions implements io.reactivex.functions.Function<List<Publication>, io.reactivex.SingleSource<List<FeaturedContent.FeaturedContentPublication>>> {
    public final Service service;
    public final int kind;

    public ServiceFunctions(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public io.reactivex.SingleSource<List<FeaturedContent.FeaturedContentPublication>> apply(List<Publication> publications) {
        // Sized to the input; an empty list of publications gives an empty list of items.
        List<FeaturedContent.FeaturedContentPublication> items = new ArrayList<>(publications.size());
        for (Publication publication : publications) items.add(new FeaturedContent.FeaturedContentPublication(publication));
        // Single.just emits the finished list as soon as it is subscribed to; no further loading
        // happens in this step.
        return io.reactivex.Single.just(items);
    }
}
