package app.events;

import java.util.List;

import app.model.ServiceProfile;

/** Posted once a profile has synced, with the items it brought. */
public final class ProfileSyncEvent {
    public final ServiceProfile profile;
    public final List items;

    public ProfileSyncEvent(ServiceProfile profile, List items) {
        this.profile = profile;
        this.items = items;
    }
}
