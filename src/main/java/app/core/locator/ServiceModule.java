package app.core.locator;

/** The module the service-scoped bindings are declared in; it holds no state, the providers only check it is there. */
public final class ServiceModule {
}
