/*
 * Holds a single Service reference, assigned once through the constructor.
 */
package app.events;

import com.evsanor.pressreader.android.core.Service;

public final class ServiceUpdatedEvent {
    public final Service service;

    public ServiceUpdatedEvent(Service service) {
        this.service = service;
    }
}
