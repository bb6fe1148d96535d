/*
 * Value holder pairing a premium product id, which may be null, with a trial flag. equals,
 * hashCode and toString all use both fields, and the no-argument constructor gives a null id and
 * false.
 */
package store.products;

import java.util.Objects;

/**
 * Premium product id and trial eligibility information.
 */
public final class PremiumProductInfo {
    public final String premiumProductId;
    public final boolean isTrialEligible;

    @Override
    public final int hashCode() {
        // A null id hashes as 0 and a true flag adds 1, so ("a", true) gives "a".hashCode() * 31 +
        // 1, while (null, false) gives 0.
        int idHash = premiumProductId != null ? premiumProductId.hashCode() : 0;
        int result = idHash * 31;
        int flag = isTrialEligible ? 1 : 0;
        int flagHash = flag;
        if (flag != 0) {
            flagHash = 1;
        }

        return result + flagHash;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PremiumProductInfo) {
                PremiumProductInfo info = (PremiumProductInfo)other;
                // Objects.equals lets two null ids compare equal.
                if (Objects.equals(premiumProductId, info.premiumProductId) && isTrialEligible == info.isTrialEligible) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final String toString() {
        return "PremiumProductInfo(premiumProductId=" + premiumProductId + ", isTrialEligible=" + isTrialEligible + ")";
    }

    public PremiumProductInfo() {
        premiumProductId = null;
        isTrialEligible = false;
    }

    public PremiumProductInfo(String premiumProductId, boolean isTrialEligible) {
        this.premiumProductId = premiumProductId;
        this.isTrialEligible = isTrialEligible;
    }
}
