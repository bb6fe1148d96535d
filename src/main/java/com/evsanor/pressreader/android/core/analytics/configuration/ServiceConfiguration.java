package com.evsanor.pressreader.android.core.analytics.configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics configuration of one service as the server sends it: whether it is on, and per
 * event name the event's own entry. A flag the server leaves out stays null.
 */
public class ServiceConfiguration {

    public Boolean enabled;
    public Map<String, ServiceConfiguration> events = new HashMap<>();
}
