// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. A subscriber to one kind of Braze event.
package com.braze.events;

public interface IEventSubscriber<T> {
    void trigger(T event);
}
