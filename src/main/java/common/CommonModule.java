package common;

/** The part of the dependency graph every component shares; its values come from the graph's defaults. */
public final class CommonModule extends utils.ContextUtils {
}
