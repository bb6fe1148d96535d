package intrinsics;

import app.core.Resource;

/** Questions asked of a load state, and the step from a state to Stale (reloading with old data kept). */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static boolean isLoading(Resource<?> resource) {
        return resource instanceof Resource.Loading;
    }

    public static boolean isSuccess(Resource<?> resource) {
        return resource instanceof Resource.Success;
    }

    public static boolean isFailure(Resource<?> resource) {
        return resource instanceof Resource.Failure;
    }

    /** Finished loading: a Success, or a Stale value that is still shown. */
    public static boolean isLoaded(Resource<?> resource) {
        return resource instanceof Resource.Success || resource instanceof Resource.Stale;
    }

    public static boolean hasData(Resource<?> resource) {
        return resource != null && resource.getData() != null;
    }

    /** The same data marked stale; with no earlier state, a Stale without data. */
    public static <T> Resource<T> toStale(Resource<T> resource) {
        return resource == null ? new Resource.Stale<>() : new Resource.Stale<>(resource.getData(), resource.fromCache);
    }
}
