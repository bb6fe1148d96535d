/*
 * Builds the GET request for one title's masthead and returns it wrapped with the masthead
 * response mapper, for the caller to subscribe to.
 */
package masthead;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.MastheadInfo;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.model.newspaper.ResponseMapper;

/** Loads a title's masthead image ids from the service. */
public final class MastheadLoader {
    private MastheadLoader() {
    }

    public static go.u_2<MastheadInfo> load(Service service, String cid) {
        // The cid goes straight into the path, so for cid 1234 the request path is
        // v1/publications/1234/masthead.
        return new to.r<>(new ApiRequest(service, "v1/publications/" + cid + "/masthead").get(), ResponseMapper.MASTHEAD);
    }
}
