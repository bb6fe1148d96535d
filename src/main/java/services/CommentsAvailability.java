package services;

import app.core.locator.AppContainer;

public final class CommentsAvailability {
    private CommentsAvailability() {
    }

    /** Whether the configuration turns article comments on. */
    public static boolean isEnabled() {
        return AppContainer.getInstance().getConfig().comments.enabled;
    }
}
