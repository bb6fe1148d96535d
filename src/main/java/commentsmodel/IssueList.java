/*
 * Holds one article's comment thread. fill reads the server's answer into top-level
 * ArticleActionInfo comments plus a total count. No code here sets firstVisible, lastVisible or
 * count.
 */
package commentsmodel;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import json.JsonHelper;

/** An article's comment thread, with the part of it on screen (first and last visible, count). */
public class IssueList {

    public Service service;
    public String articleId;
    public String issueId;
    public String subject;
    public int commentCount;
    public final List<ArticleActionInfo> comments = new ArrayList<>();
    public int firstVisible;
    public int lastVisible;
    public int count;

    /**
     * Counts top-level comments only, so it can differ from commentCount.
     */
    public int size() {
        return comments.size();
    }

    /** Takes the thread from the server's answer, for the given service. */
    public void fill(Service service, JsonObject json) {
        this.service = service;
        // The current values serve as defaults, so ids set before fill survive an answer that
        // lacks them.
        articleId = JsonHelper.getString(json, articleId, "articleId", "ArticleId");
        issueId = JsonHelper.getString(json, issueId, "issueId", "IssueId");
        subject = JsonHelper.getString(json, subject, "subject", "Subject");
        // The list is cleared first, so a second fill replaces the thread instead of appending to
        // it.
        comments.clear();
        JsonArray posts = JsonHelper.getArray(json, "posts");
        if (posts == null) posts = JsonHelper.getArray(json, "Posts");
        if (posts == null) posts = JsonHelper.getArray(json, "comments");
        if (posts != null) {
            for (JsonElement post : posts) {
                if (post.isJsonObject()) comments.add(ArticleActionInfo.fromJson(post.getAsJsonObject()));
            }
        }
        // Without a count key, the number of parsed top-level posts is used: three posts with two
        // replies each give 3.
        commentCount = JsonHelper.getInt(json, comments.size(), "commentsCount", "CommentsCount", "totalCount");
    }
}
