/*
 * Onboarding states paired with integer codes -1 to 2. Companion.fromValue maps a code back to its
 * state by a linear scan over values(), returning UNKNOWN when no state has that code.
 */
package app.onboarding2;

public enum OnboardingStatus {
    UNKNOWN(-1), NOT_COMPLETED(0), COMPLETED(1), CANCELLED_OR_ABORTED(2);

    public static final Companion Companion = new Companion();
    private final int value;

    public static final class Companion {
        public final OnboardingStatus fromValue(int i) {
            OnboardingStatus onboardingStatus;
            OnboardingStatus[] values = OnboardingStatus.values();
            int length = values.length;
            int i2 = 0;
            while (true) {
                if (i2 >= length) {
                    onboardingStatus = null;
                    break;
                }
                onboardingStatus = values[i2];
                if (onboardingStatus.getValue() == i) {
                    break;
                }
                i2++;
            }
            // Example: fromValue(2) gives CANCELLED_OR_ABORTED; fromValue(7) finds no match and
            // gives UNKNOWN, as does fromValue(-1).
            return onboardingStatus == null ? OnboardingStatus.UNKNOWN : onboardingStatus;
        }
    }

    private OnboardingStatus(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
