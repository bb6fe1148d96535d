/*
 * Debug controls to list and pick the server mode, toggle debug mode and redo authorization; the
 * actions may throw.
 */
package app.settings2;

import java.util.List;

public interface DebugSettings {
    List<String> getServers();

    int getServerIndex();

    String getServerMode();

    void refreshAuthorization() throws Exception;

    void setDebugMode(boolean z) throws Exception;

    void setServerMode(String str) throws Exception;
}
