// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. An event posted on its event bus.
package com.braze.events;

public final class InAppMessageEvent {
}
