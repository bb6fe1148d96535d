/*
 * Base class that gives each subclass a lastUpdate field starting at -1.
 */
package app.model.newspaper;

public abstract class UpdateStamped {

    public long lastUpdate = -1;
}
