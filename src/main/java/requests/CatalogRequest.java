package requests;

import com.google.gson.JsonObject;

import votes.PendingAction;

/** A report of an article's comment (postId) for the reason at index reason, kept until it can be sent. */
public final class CatalogRequest extends PendingAction {
    public CatalogRequest(String articleId, String commentId, int reason) {
        super("report", payload(articleId, commentId, reason));
    }

    private static JsonObject payload(String articleId, String commentId, int reason) {
        JsonObject payload = new JsonObject();
        payload.addProperty("articleId", articleId);
        payload.addProperty("postId", commentId);
        payload.addProperty("reason", reason);
        return payload;
    }
}
