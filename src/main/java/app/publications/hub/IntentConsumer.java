/*
 * Handles values for a PublicationsHubViewModel by kind. Kind 0 ignores its value, clears the
 * books repository and then reloads. Every other kind expects a UserTrialEligibility and sends an
 * OpenFreeTrial event.
 */
package app.publications.hub;

import trial.UserTrialEligibility;

public final class IntentConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final PublicationsHubViewModel owner;

    public IntentConsumer(PublicationsHubViewModel publicationsHubViewModel, int n) {
        this.kind = n;
        this.owner = publicationsHubViewModel;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                // Clearing comes first, so the reload that follows starts from an emptied books
                // repository.
                owner.booksRepository.clear();
                owner.reload();
                return;
            }
            default: {
                // Other kinds need a UserTrialEligibility. Its eligibility and premium flags open
                // the free trial.
                UserTrialEligibility userTrialEligibility = (UserTrialEligibility) o;
                owner.sendEvent(new PublicationsHubViewModel.UiEvent.OpenFreeTrial(userTrialEligibility.isTrialEligible, userTrialEligibility.isPremiumAvailable));
                return;
            }
        }
    }
}
