/*
 * Requests trial eligibility from the repository's fallback service, maps the reply with a
 * DispatchFunction for the same service, and turns errors into an empty TrialEligibilityResponse.
 */
package app.api;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;

import app.core.ServiceRepository;
import app.publications.hub.DispatchFunction;

public final class TrialEligibilityApi {
    public final ServiceRepository session;

    public TrialEligibilityApi(ServiceRepository session) {
        this.session = session;
    }

    public final go.u_2<TrialEligibilityResponse> checkEligibility() {
        return requestEligibility(session.getFallbackService());
    }

    public final go.u_2<TrialEligibilityResponse> requestEligibility(Service service) {
        // Whatever error reaches the final step is replaced by a default-constructed
        // TrialEligibilityResponse, so callers get a response rather than a failure.
        return new com.evsanor.pressreader.android.core.net.ApiRequest(service, "subscriptions/trial/eligibility")
                .get()
                .t(new DispatchFunction(service, 1))
                .w(error -> new TrialEligibilityResponse());
    }
}
