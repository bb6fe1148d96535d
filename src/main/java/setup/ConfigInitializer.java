package setup;

import auth.AuthTask;
import config.ReadingHistory;

/** At start the device's advertising id is read off the main thread and kept with the general info. */
public final class ConfigInitializer {
    private ConfigInitializer() {
    }

    public static void init(ReadingHistory settings) {
        go.u_2.r(new AuthTask(settings, 4)).D(cp.a_2.c).d(new no.d_2<Object>((id, error) -> {
            if (id != null) {
                settings.advertisingId = (String) id;
                settings.save();
            } else if (error != null) {
                mu.a_2.a(error);
            }
        }));
    }
}
