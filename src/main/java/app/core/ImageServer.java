package app.core;

import app.core.locator.AppContainer;

/** Whether images come from the image server (thumbnail url patterns) rather than local files. */
public final class ImageServer {

    private ImageServer() {
    }

    public static boolean isEnabled() {
        return !AppContainer.getInstance().getAppConfiguration().useLocalImages();
    }
}
