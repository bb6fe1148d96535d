package ef;

import interests.InterestItem;
import pagesets.ImageServer;

/** Turns the image server in use into the URL of an interest's cover at the given width. */
public final class InterestCoverLoader implements io.reactivex.functions.Function<Object, String> {
    public final InterestItem interest;
    public final int width;
    public final int kind;

    public InterestCoverLoader(InterestItem interest, int width, int kind) {
        this.interest = interest;
        this.width = width;
        this.kind = kind;
    }

    @Override
    public String apply(Object server) {
        return ((ImageServer) server).baseUrl + interest.image + "?width=" + width;
    }
}
