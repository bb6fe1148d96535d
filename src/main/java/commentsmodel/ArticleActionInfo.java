/*
 * Builds one comment, and recursively its replies, from the server's JSON. Each key is accepted
 * with either a lower-case or an upper-case first letter.
 */
package commentsmodel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import json.JsonHelper;
import profile.ProfileResponse;

/** One comment of an article's thread: who wrote it, its text, attachments and votes. */
public class ArticleActionInfo {

    public String id;
    public String key;
    public String parentId;
    public String text;
    public String authorName;
    public long authorId;
    public int likesCount;
    public int dislikesCount;
    public int userVote;
    public ArrayList attachments = new ArrayList();
    public final ArrayList<ArticleActionInfo> replies = new ArrayList<>();
    public ProfileResponse profile;

    /** Reads a comment as the server sends it (keys in either case). */
    public static ArticleActionInfo fromJson(JsonObject json) {
        ArticleActionInfo info = new ArticleActionInfo();
        info.id = JsonHelper.getString(json, null, "id", "Id");
        // The key falls back to the id read just above, so the id must be read first. When neither
        // is present, both stay null.
        info.key = JsonHelper.getString(json, info.id, "key", "Key");
        info.parentId = JsonHelper.getString(json, null, "parentPostId", "ParentPostId");
        info.text = JsonHelper.getString(json, "", "text", "Text");
        info.authorName = JsonHelper.getString(json, null, "authorName", "AuthorName");
        info.authorId = JsonHelper.getInt(json, 0, "authorId", "AuthorId");
        info.likesCount = JsonHelper.getInt(json, 0, "likeItVotes", "LikeItVotes");
        info.dislikesCount = JsonHelper.getInt(json, 0, "hateItVotes", "HateItVotes");
        info.userVote = JsonHelper.getInt(json, 0, "vote", "Vote");
        // When both spellings are present, the capitalised SocialInfo wins because it is checked
        // first.
        if (json.has("SocialInfo")) info.profile = new ProfileResponse(json.get("SocialInfo"));
        else if (json.has("socialInfo")) info.profile = new ProfileResponse(json.get("socialInfo"));
        JsonArray replies = JsonHelper.getArray(json, "replies");
        // Replies is read only when replies is absent. A lower-case array that is present is used
        // even when it is empty.
        if (replies == null) replies = JsonHelper.getArray(json, "Replies");
        if (replies != null) {
            for (JsonElement reply : replies) {
                // Non-object elements are skipped. Each reply is parsed by this same method, so
                // the replies tree mirrors the JSON to any depth.
                if (reply.isJsonObject()) info.replies.add(fromJson(reply.getAsJsonObject()));
            }
        }
        return info;
    }
}
