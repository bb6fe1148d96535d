package actions;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import votes.PendingAction;

/** Actions kept per service until they can be sent; one on the same post by the same user is found again. */
public final class PendingActions {
    private static final Map<String, List<PendingAction>> queued = new HashMap<>();
    private static long lastId;

    public static synchronized PendingAction find(PendingAction action, Service service) {
        List<PendingAction> list = queued.get(service.getName());
        if (list != null) {
            for (PendingAction queuedAction : list) {
                if (queuedAction.type.equals(action.type) && Objects.equals(queuedAction.payload.get("postId"), action.payload.get("postId"))
                        && Objects.equals(queuedAction.payload.get("userId"), action.payload.get("userId"))) {
                    return queuedAction;
                }
            }
        }
        return null;
    }

    public static synchronized void add(Service service, PendingAction action) {
        List<PendingAction> list = queued.get(service.getName());
        if (list == null) {
            queued.put(service.getName(), list = new ArrayList<>());
        }
        action.id = ++lastId;
        list.add(action);
    }

    /** The action takes the place, and the id, of the queued one with that id. */
    public static synchronized void update(Service service, PendingAction action, long id) {
        List<PendingAction> list = queued.get(service.getName());
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == id) {
                action.id = id;
                list.set(i, action);
                return;
            }
        }
    }
}
