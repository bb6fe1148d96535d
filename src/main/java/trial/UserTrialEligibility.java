/*
 * Value object for two eligibility flags whose equality and hash both use each flag.
 */
package trial;

import androidx.activity.result.c_2;

public final class UserTrialEligibility {
    public final boolean isPremiumAvailable;
    public final boolean isTrialEligible;

    /**
     * Arguments come in the order trial flag, then premium flag, which differs from the field
     * order above.
     */
    public UserTrialEligibility(boolean isTrialEligible, boolean isPremiumAvailable) {
        this.isTrialEligible = isTrialEligible;
        this.isPremiumAvailable = isPremiumAvailable;
    }

    public String toString() {
        StringBuilder a = android.support.v4.media.b_2.a("UserTrialEligibility(isTrialEligible=");
        a.append(this.isTrialEligible);
        a.append(", isPremiumAvailable=");
        return c_2.a(a, this.isPremiumAvailable, ')');
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserTrialEligibility)) {
            return false;
        }
        UserTrialEligibility userTrialEligibility = (UserTrialEligibility) o;
        return this.isTrialEligible == userTrialEligibility.isTrialEligible && this.isPremiumAvailable == userTrialEligibility.isPremiumAvailable;
    }

    /**
     * Each flag counts as 1 when true and 0 when false, and the result is trial * 31 + premium:
     * both true gives 32, trial only 31, premium only 1, neither 0, so equal objects share a hash.
     */
    public int hashCode() {
        boolean trialEligible = this.isTrialEligible;
        int premiumHash = 1;
        if (trialEligible) {
            trialEligible = true;
        }
        int trialHash = trialEligible ? 1 : 0;
        int shiftedTrialHash = trialHash * 31;
        boolean premiumAvailable = this.isPremiumAvailable;
        if (!premiumAvailable) {
            premiumHash = premiumAvailable ? 1 : 0;
        }
        return shiftedTrialHash + premiumHash;
    }
}
