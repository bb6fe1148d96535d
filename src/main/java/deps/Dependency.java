package deps;

/** A dependency the core module is built with; it provides nothing beyond the module's defaults. */
public final class Dependency {
}
