package downloads;

import id.MergeStrategy;

/** Joins two download statuses of the same item by its strategy. */
public final class StatusMerger {
    public final MergeStrategy strategy;

    public StatusMerger(MergeStrategy strategy) {
        this.strategy = strategy;
    }
}
