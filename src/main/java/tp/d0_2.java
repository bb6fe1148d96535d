package tp;

/** The scope module of the dependency graph (also named ScopeModule and AppModule); the components build its providers themselves. */
public final class d0_2 {
}
