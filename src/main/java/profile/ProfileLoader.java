package profile;

import com.evsanor.pressreader.android.core.Service;

import account.UserProfileRepository;
import app.core.locator.AppContainer;

/** Loads the full profile (with extended data, not from the cache) of a service's account. */
public final class ProfileLoader {
    private ProfileLoader() {
    }

    public static go.u_2 load(Service service) {
        return UserProfileRepository.fetchFullProfile(AppContainer.getInstance().userProfileRepository.get(), service);
    }
}
