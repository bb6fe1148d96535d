package mappers;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;

/** A trial is open when no trial product was bought before and the server offers one. */
public final class EligibilityCombiner implements jo.c_2<Boolean, TrialEligibilityResponse, Boolean> {
    public static final EligibilityCombiner INSTANCE = new EligibilityCombiner();

    @Override
    public Boolean j(Boolean noTrialBought, TrialEligibilityResponse response) {
        return noTrialBought && response.eligible;
    }
}
