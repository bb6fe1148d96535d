package app.analytics;

import java.util.Map;

/** Takes the sent Spoor event; once the task has built and handed it on, nothing is left to do. */
public final class LicenseViewModel implements io.reactivex.functions.Consumer<Map<String, String>> {
    public static final LicenseViewModel INSTANCE = new LicenseViewModel();

    private LicenseViewModel() {
    }

    @Override
    public void accept(Map<String, String> event) {
    }
}
