package d2;

/** The module the app-wide bindings (resources, ads) are declared in; it holds no state, the providers only check it is there. */
public final class AppModule {
}
