package com.evsanor.pressreader.android.core.analytics.customprofiles;

/** One destination of a custom analytics profile: it is handed the filled-in text of each event. */
public interface AccountDetailsEvent {
    void track(String text);
}
