package remote;

import io.reactivex.subjects.BehaviorSubject;

/** Switches the server's remote configuration turns on or off; each keeps its last value. */
public final class RemoteSettings {
    /** Article popup tools in apps that are not white-label; off until the server turns them on. */
    public final BehaviorSubject<Boolean> articlePopupsEnabled = BehaviorSubject.createDefault(false);
}
