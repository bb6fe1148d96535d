package app.navigation;

import com.braze.IBrazeDeeplinkHandler;

/**
 * The app's handler for Braze deep links, registered at start-up when Braze is configured. The
 * Braze stand-in calls no handler methods, so links keep Braze's default handling.
 */
public final class ReturnListener implements IBrazeDeeplinkHandler {
}
