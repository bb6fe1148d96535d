/*
 * Sends an articlecomments/GetComments request carrying the article's id, and turns the JSON
 * answer into an IssueList for that article.
 */
package commentsdata;

import app.article2.Article;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RequestBuilder;

import commentsmodel.IssueList;

/** Loads an article's comment thread from the service. */
public class ServiceLoader {

    public go.u_2<IssueList> load(Service service, Article article) {
        RequestBuilder request = new RequestBuilder(service, "articlecomments/GetComments");
        request.addParam("articleId", article.getId());
        return request.execute().t(json -> {
            IssueList thread = new IssueList();
            // These are set before fill because fill uses the current values as defaults, so they
            // survive an answer that has no articleId or issueId key.
            thread.articleId = article.getId();
            thread.issueId = article.issueId;
            thread.fill(service, json.getAsJsonObject());
            return thread;
        });
    }
}
