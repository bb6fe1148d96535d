/*
 * Factory whose get returns a new RequestCache on each call; InstanceHolder keeps one shared
 * factory.
 */
package request.cache;

import un.Factory;

public final class RequestCacheFactory implements Factory {

    @Override
    public final Object get() {
        return new RequestCache();
    }

    public static final class InstanceHolder {
        public static final RequestCacheFactory INSTANCE = new RequestCacheFactory();
    }
}
