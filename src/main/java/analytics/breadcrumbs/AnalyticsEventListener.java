package analytics.breadcrumbs;

import android.os.Bundle;

/** Receives each analytics event as it is logged: its name and its parameters. */
public interface AnalyticsEventListener {
    void onEvent(String eventName, Bundle eventParams);
}
