/*
 * Adds nothing to Config; showLibraryPopup uses it as its menu listener.
 */
package app.reading.articlepopup;

import listeners.Config;

public final class NoOpPopupListener extends Config {
}
