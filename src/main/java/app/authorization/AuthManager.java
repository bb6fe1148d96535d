package app.authorization;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;

import app.auth.ServiceAuthorizer;
import go.u_2;

/** Signs the device in on a service with the key a sign-in provider handed out. */
public final class AuthManager {
    public final ServiceAuthorizer authorizer;

    public AuthManager(ServiceAuthorizer authorizer) {
        this.authorizer = authorizer;
    }

    public Authorization forActivity(Activity activity) {
        return new Authorization(activity);
    }

    /** One sign-in started from an activity; the service is registered off the main thread. */
    public final class Authorization {
        public final Activity activity;

        Authorization(Activity activity) {
            this.activity = activity;
        }

        public u_2<Service> authorize(String authKey, String serviceName) {
            return u_2.r(() -> authorizer.registerDevice(authKey, serviceName)).D(cp.a_2.c);
        }
    }
}
