package events;

import com.evsanor.pressreader.android.core.Service;

/** Posted when the user info of a service changes. */
public final class UserInfoChangedEvent {
    public final Service service;

    public UserInfoChangedEvent(Service service) {
        this.service = service;
    }
}
