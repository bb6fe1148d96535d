package d2;

/** The module the data bindings are declared in; it holds no state, the providers only check it is there. */
public final class DataModule {
}
