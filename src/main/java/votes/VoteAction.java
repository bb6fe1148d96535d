package votes;

import com.google.gson.JsonObject;

/** A vote on a comment: 1 likes it, any other value dislikes it. */
public final class VoteAction extends PendingAction {
    public VoteAction(String userId, String postId, int vote) {
        super("vote", payload(userId, postId, vote));
    }

    private static JsonObject payload(String userId, String postId, int vote) {
        JsonObject payload = new JsonObject();
        payload.addProperty("userId", userId);
        payload.addProperty("postId", postId);
        payload.addProperty("vote", vote);
        return payload;
    }
}
