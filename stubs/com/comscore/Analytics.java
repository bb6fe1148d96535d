// Stand-in for comScore analytics (the served build needs its Android-only native library). It records
// the clients and hidden events it is given and sends nothing.
package com.comscore;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Analytics {
    private static final Configuration configuration = new Configuration();
    public static final List<Map<String, String>> hiddenEvents = new ArrayList<>();
    public static boolean started;

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static synchronized void start(Context context) {
        started = true;
    }

    public static synchronized void notifyHiddenEvent(Map<String, String> labels) {
        hiddenEvents.add(new HashMap<>(labels));
    }

    public static final class Configuration {
        public final List<PublisherConfiguration> clients = new ArrayList<>();
        public boolean validationMode;

        public synchronized void addClient(PublisherConfiguration client) {
            clients.add(client);
        }

        public void enableImplementationValidationMode() {
            validationMode = true;
        }
    }
}
