package app.callbacks2;

/** What a ValueProvider hands out. */
public interface Source {
}
