package app.callbacks;

import com.evsanor.pressreader.android.core.Service;

/**
 * Base for feeds that page with a string token, starting from "0".
 */
public abstract class PagedProvider extends BaseFeed {
    /**
     * String representation of the next position in the paging list.
     */
    public String pageToken = "0";

    /**
     * {@code true} if we reached the end, otherwise {@code false}.
     */
    public boolean exhausted;

    public PagedProvider(Service service) {
        super(service);
    }

    /**
     * Returns the exhausted flag as it stands.
     */
    @Override
    public final boolean hasMore() {
        return this.exhausted;
    }

    /**
     * Rewinds the token and clears the exhausted flag.
     */
    @Override
    public final void reset() {
        pageToken = "0";
        exhausted = false;
    }
}
