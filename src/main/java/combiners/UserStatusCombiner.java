package combiners;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import trial.UserTrialEligibility;

/**
 * Joins the trial eligibility with the signed-in account: an account that already used a trial
 * gets none, and premium is on offer only to an account without a subscription.
 */
public final class UserStatusCombiner implements jo.c_2<Boolean, JsonElement, UserTrialEligibility> {
    public static final UserStatusCombiner INSTANCE = new UserStatusCombiner();

    @Override
    public UserTrialEligibility j(Boolean eligible, JsonElement account) {
        JsonObject o = account != null && account.isJsonObject() ? account.getAsJsonObject() : new JsonObject();
        boolean trialUsed = o.has("trialUsed") && o.get("trialUsed").getAsBoolean();
        boolean subscribed = o.has("subscribed") && o.get("subscribed").getAsBoolean();
        return new UserTrialEligibility(eligible && !trialUsed, !subscribed);
    }
}
