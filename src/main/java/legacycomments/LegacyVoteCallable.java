package legacycomments;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.JsonResponseMapper;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.concurrent.Callable;

import commentsadapter.CommentsAdapter;

/** A comment vote through the older comments call, run on the caller's thread; gives {likes, dislikes, row position}. */
public final class LegacyVoteCallable implements Callable<Object> {
    public final String issueId;
    public final CommentsAdapter.CommentEntry entry;
    public final Service service;

    public LegacyVoteCallable(String issueId, CommentsAdapter.CommentEntry entry, Service service) {
        this.issueId = issueId;
        this.entry = entry;
        this.service = service;
    }

    @Override
    public Object call() throws Exception {
        ApiRequest request = new ApiRequest(service, "articlecomments/Vote");
        request.addParam("issueId", issueId);
        request.addParam("postId", entry.comment.id);
        request.addParam("vote", String.valueOf(entry.vote));
        // VOTE_COUNTS gives {vote, likes, dislikes}; the vote consumer takes the REST call's {likes, dislikes, position}.
        int[] counts = (int[]) JsonResponseMapper.VOTE_COUNTS.apply(request.run("POST"));
        return new int[]{counts[1], counts[2], entry.position};
    }
}
