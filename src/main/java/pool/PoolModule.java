package pool;

/** Dagger module of the worker pool; size is the number of threads. */
public final class PoolModule {
    public final int size;

    public PoolModule(int size) {
        this.size = size;
    }
}
