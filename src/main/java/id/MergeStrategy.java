package id;

/** How two download statuses of one item are merged. */
public enum MergeStrategy {
    Skip, Overwrite, Merge
}
