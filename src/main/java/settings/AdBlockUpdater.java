package settings;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

/** Tells the server to hide (block) an item from the user's feed, or to show it again. */
public final class AdBlockUpdater {
    public final int kind;

    public AdBlockUpdater(int kind) {
        this.kind = kind;
    }

    /** Completes once the server has stored the choice. */
    public go.b_2 update(Service service, Object itemId, boolean blocked) {
        ApiRequest request = new ApiRequest(service, "user/blocked-items/" + itemId);
        return new oo.k_2<>(blocked ? request.post() : request.delete());
    }
}
