package app.model;

import com.evsanor.pressreader.android.core.Service;

import java.util.Objects;

/**
 * An issue the user must buy before it can be played, and the service to buy it from.
 */
public final class BuyIssueRequest {
    public final String issueId;
    public final Service service;

    public BuyIssueRequest(String issueId, Service service) {
        this.issueId = issueId;
        this.service = service;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BuyIssueRequest)) return false;
        BuyIssueRequest request = (BuyIssueRequest) other;
        return Objects.equals(issueId, request.issueId) && Objects.equals(service, request.service);
    }

    @Override
    public int hashCode() {
        return Objects.hash(issueId, service);
    }
}
