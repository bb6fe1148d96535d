/*
 * Supplies a String token that can be observed through g_2, read, refreshed (which may throw
 * IOException) and cleared.
 */
package app.session;

import j7.g_2;

import java.io.IOException;

public interface SessionSource {
    g_2<String> observeToken();
    String getToken();
    void refresh() throws IOException;
    void clear();
}
