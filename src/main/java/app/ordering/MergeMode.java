package app.ordering;

/**
 * How remote publications are combined with local ones: replacing them, or merged in.
 */
public enum MergeMode {
    Overwrite, Merge
}
