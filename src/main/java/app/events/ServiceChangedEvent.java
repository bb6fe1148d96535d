/*
 * Wraps one Service in a final field assigned by the sole constructor.
 */
package app.events;

import com.evsanor.pressreader.android.core.Service;

public final class ServiceChangedEvent {
    public final Service service;

    public ServiceChangedEvent(Service service) {
        this.service = service;
    }
}
