package id;

import com.evsanor.pressreader.android.core.Service;

/** Where the onboarding status of a user comes from; getStatus completes once it is known. */
public interface OnboardingStatusSource {
    go.b_2 getStatus(String userId, Service service);
}
