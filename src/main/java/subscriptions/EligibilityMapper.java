package subscriptions;

import java.util.List;

import trial.TrialEligibilityInputs;

/** Mode 3: the store's purchases of the trial products; a product bought before leaves no trial, so only none bought is eligible. */
public final class EligibilityMapper implements io.reactivex.functions.Function<Object, Object> {
    public final TrialEligibilityInputs delegate;
    public final int mode;

    public EligibilityMapper(TrialEligibilityInputs delegate, int mode) {
        this.delegate = delegate;
        this.mode = mode;
    }

    @Override
    public Object apply(Object purchases) {
        return ((List<?>) purchases).isEmpty();
    }
}
