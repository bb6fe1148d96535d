/*
 * View states for the service. ServiceRequest is the field-less marker HomePresenter starts from,
 * and ServiceProvided wraps the ServiceEventX that was received. ServiceProvided bases equality
 * and hashing on that one field.
 */
package app.homefeed;

import tp.Intrinsics;

import app.viewmodel.AccountViewState;

import app.events.ServiceEventX;

public interface ServiceEvent extends AccountViewState {

    public static final class ServiceRequest implements ServiceEvent {
        public static final ServiceRequest INSTANCE = new ServiceRequest();

        public ServiceRequest() {
        }
    }

    public final class ServiceProvided implements ServiceEvent {
        public final ServiceEventX service;

        @Override
        public final String toString() {
            // Logs show the label ServiceProvidedState.
            return android.support.v4.media.b_2.a("ServiceProvidedState(service=").append(service).append(')')
                    .toString();
        }

        public ServiceProvided(ServiceEventX service) {
            this.service = service;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ServiceProvided)) {
                return false;
            }
            ServiceProvided other = (ServiceProvided) o;
            return Intrinsics.a(service, other.service);
        }

        @Override
        public final int hashCode() {
            // A null service throws NullPointerException here.
            return service.hashCode();
        }
    }
}
