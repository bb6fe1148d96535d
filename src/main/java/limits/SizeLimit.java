package limits;

/** The most entries a cache keeps. */
public final class SizeLimit {

    public final int maxSize;

    public SizeLimit(int maxSize) {
        this.maxSize = maxSize;
    }

    public boolean isExceeded(int size) {
        return size > maxSize;
    }
}
