package service;

import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import commentsmodel.ArticleActionInfo;
import commentsmodel.IssueList;
import threads.LayoutChangeListener;

/** Sends a comment of a thread to the comments API of the thread's service, on the calling thread. */
public class CommentsService {

    /**
     * action is PostComment or EditComment; parent is the comment replied to or edited. Each
     * attachment goes as its own fileIds entry.
     */
    public JsonElement send(IssueList thread, String action, ArticleActionInfo parent, String text,
                            List<LayoutChangeListener> attachments) throws Exception {
        StringBuilder body = new StringBuilder(String.format(Locale.US, "issueId=%s&articleId=%s&subject=%s&text=%s",
                thread.issueId, thread.articleId, URLEncoder.encode(thread.subject, "UTF-8"), URLEncoder.encode(text, "UTF-8")));
        if (parent != null) body.append("&parentPostId=").append(parent.id);
        for (LayoutChangeListener attachment : attachments) body.append("&fileIds=").append(attachment.id);
        ApiRequest request = new ApiRequest(thread.service, "articlecomments/" + action);
        request.body = body.toString();
        request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        return request.run("POST");
    }
}
