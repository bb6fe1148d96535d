/*
 * Summary of an article read from JSON, keeping the id found under the "Id" or "id" key; its
 * section is filled in later by Article.setFeedSection.
 */
package app.article2;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import json.JsonHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleSummary {
    public HomeFeedSection section;
    public final String articleId;

    public ArticleSummary(JsonObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "json");
        this.articleId = JsonHelper.getString(jsonObject, null, "Id", "id");
        JsonHelper.getString(jsonObject, null, "Title", "title");
        JsonHelper.getString(jsonObject, null, "IssueDate", "issue.date");
    }
}
