// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. Holds the app's deep-link handler.
package com.braze.ui;

import com.braze.IBrazeDeeplinkHandler;

public final class BrazeDeeplinkHandler {
    private static IBrazeDeeplinkHandler handler;

    private BrazeDeeplinkHandler() {
    }

    public static synchronized void setBrazeDeeplinkHandler(IBrazeDeeplinkHandler deeplinkHandler) {
        handler = deeplinkHandler;
    }

    public static synchronized IBrazeDeeplinkHandler getInstance() {
        return handler;
    }
}
