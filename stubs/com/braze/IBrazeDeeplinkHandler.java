// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. The app's handler for Braze deep links.
package com.braze;

public interface IBrazeDeeplinkHandler {
}
