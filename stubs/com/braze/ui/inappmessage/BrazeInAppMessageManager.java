// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. The in-app message manager; the stand-in shows no messages, so it
// only counts those it is handed and drops them on a data wipe.
package com.braze.ui.inappmessage;

import com.braze.events.InAppMessageEvent;
import com.braze.events.SdkDataWipeEvent;

public final class BrazeInAppMessageManager {
    public int pendingMessages;

    public static synchronized void a(BrazeInAppMessageManager manager, InAppMessageEvent event) {
        manager.pendingMessages++;
    }

    public static synchronized void b(BrazeInAppMessageManager manager, SdkDataWipeEvent event) {
        manager.pendingMessages = 0;
    }
}
