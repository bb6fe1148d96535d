package app.hub;

/** A one-time event of the hub screens: consume() hands it out once and gives null afterwards. */
public abstract class HubEvent {
    private boolean handled;

    public final synchronized HubEvent consume() {
        if (handled) return null;
        handled = true;
        return this;
    }

    /** Reload the hub's content. */
    public static final class ReloadEvent extends HubEvent {
    }

    /** The set of hub pages changed. */
    public static final class PagesChangedEvent extends HubEvent {
    }

    /** Refresh the shown content in place. */
    public static final class RefreshContentEvent extends HubEvent {
    }

    /** Ask the user for the notification permission. */
    public static final class RequestNotificationPermission extends HubEvent {
    }

    /** Open the hub menu. */
    public static final class ShowMenu extends HubEvent {
    }

    /** Start the hub over once the service is registered. */
    public static final class Restart extends HubEvent {
    }

    /** The active service changed. */
    public static final class ServiceChanged extends HubEvent {
    }
}
