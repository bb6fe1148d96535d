/*
 * Carries a list of services in one final field; the constructor stores the list as given, without
 * copying.
 */
package app.events;

import java.util.List;

import com.evsanor.pressreader.android.core.Service;

public final class ServicesUpdatedEvent {
    public final List<Service> services;

    public ServicesUpdatedEvent(List<Service> services) {
        this.services = services;
    }
}
