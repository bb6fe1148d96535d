package app.comments;

import commentsmodel.IssueList;

/** Who may comment: only a reader signed in to the thread's service. */
public final class CommentsPermissions {
    private CommentsPermissions() {
    }

    public static boolean isAllowed(IssueList thread) {
        return thread != null && thread.service != null && thread.service.isSignedIn();
    }
}
