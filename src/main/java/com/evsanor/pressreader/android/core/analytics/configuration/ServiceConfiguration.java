package com.evsanor.pressreader.android.core.analytics.configuration;

import java.util.ArrayList;
import java.util.List;

/** The analytics events one service wants, as the server's configuration lists them. */
public class ServiceConfiguration {

    public boolean enabled;
    public List<String> events = new ArrayList<>();
}
