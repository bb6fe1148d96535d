/*
 * Carries a resource key string, fixed at construction in a final field.
 */
package app.events;

public final class ResourceEvent {
    public final String resourceKey;

    public ResourceEvent(String resourceKey) {
        this.resourceKey = resourceKey;
    }
}
