package app.util;

import app.core.Resource;

/**
 * State checks on a Resource that may be null (not loaded yet).
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static boolean isLoading(Resource<?> resource) {
        return resource instanceof Resource.Loading;
    }

    public static boolean isSuccess(Resource<?> resource) {
        return resource instanceof Resource.Success;
    }

    public static <T> T getData(Resource<T> resource) {
        return resource != null ? resource.getData() : null;
    }

    /** True when nothing is loaded yet: no resource, the Loading a fresh cache entry starts as, or a failed load. */
    public static boolean needsLoad(Resource<?> resource) {
        return resource == null || resource instanceof Resource.Loading || resource instanceof Resource.Failure;
    }
}
