package account;

import com.evsanor.pressreader.android.core.Service;

import app.core.SubscriptionState;
import app.core.locator.AppContainer;

/** The signed-in user of the current service, as screens that only need the user's id see it. */
public final class Session {
    /** The current service's subscription as it stood when the session was taken; empty without one. */
    public final SubscriptionState authorization;

    private Session() {
        Service service = AppContainer.getInstance().getServiceRepository().getFallbackService();
        authorization = service != null && service.subscriptionState != null ? service.subscriptionState : new SubscriptionState();
    }

    public static Session instance() {
        return new Session();
    }

    /** The user signed in to the current service; null when nobody is signed in. */
    public User current() {
        Service service = AppContainer.getInstance().getServiceRepository().getFallbackService();
        if (service == null || !service.isAuthorized() || service.accountNumber == -1L) return null;
        return new User(String.valueOf(service.accountNumber), service.userName);
    }

    public static final class User {
        public final String id;
        public final String name;

        User(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
