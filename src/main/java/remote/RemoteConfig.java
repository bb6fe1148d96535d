package remote;

import io.reactivex.subjects.BehaviorSubject;

import java.util.Map;

/** Settings the server hands out at run time; the latest one is kept in current(). */
public class RemoteConfig {
    private static final BehaviorSubject<RemoteConfig> CURRENT = BehaviorSubject.create();

    public String regionBaseUrl;
    public boolean loaded;
    /** Each batch of updated values, as loaded. */
    public final dp.a_2<Map> updates = new dp.a_2<>();

    public static BehaviorSubject<RemoteConfig> current() {
        return CURRENT;
    }
}
