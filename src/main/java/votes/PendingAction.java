package votes;

import com.google.gson.JsonObject;

/** A user action kept until it can be sent to the server: its id once stored, its type and its data. */
public class PendingAction {
    public long id;
    public final String type;
    public final JsonObject payload;

    public PendingAction(String type, JsonObject payload) {
        this.type = type;
        this.payload = payload;
    }
}
