/*
 * Deletes one comment when run as an Rx Action: run() builds an articlecomments/DeleteComment
 * request on the given service, adds the issue, article and comment ids as parameters and sends it
 * as a POST.
 */
package app.comments.data;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import commentsmodel.ArticleActionInfo;

/** Deletes a comment through the older comments call, run on the caller's thread. */
public final class DeleteCommentCall implements io.reactivex.functions.Action {
    public final ArticleActionInfo comment;
    public final Service service;
    public final String issueId;
    public final String articleId;

    public DeleteCommentCall(ArticleActionInfo comment, Service service, String issueId, String articleId) {
        this.comment = comment;
        this.service = service;
        this.issueId = issueId;
        this.articleId = articleId;
    }

    @Override
    public void run() throws Exception {
        ApiRequest request = new ApiRequest(service, "articlecomments/DeleteComment");
        request.addParam("issueId", issueId);
        request.addParam("articleId", articleId);
        // The comment's own id goes as postId, beside the issue and article ids given at
        // construction.
        request.addParam("postId", comment.id);
        request.run("POST");
    }
}
