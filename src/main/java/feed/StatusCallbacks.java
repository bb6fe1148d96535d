package feed;

import app.issue.IssueAccessStatus;

/** Puts whether a product of the issue is already granted into its access status (kind 14), and gives the status on. */
public final class StatusCallbacks implements io.reactivex.functions.Function<Boolean, IssueAccessStatus> {
    public final IssueAccessStatus status;
    public final int kind;

    public StatusCallbacks(IssueAccessStatus status, int kind) {
        this.status = status;
        this.kind = kind;
    }

    @Override
    public IssueAccessStatus apply(Boolean granted) {
        status.hasBalance = granted;
        return status;
    }
}
