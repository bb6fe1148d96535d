package feature;

/** A feature module the app starts with; its binding is registered with the app's routes. */
public interface ModuleEntry {

    Object getBinding();
}
