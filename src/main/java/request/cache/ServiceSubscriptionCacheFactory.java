/*
 * Factory whose get builds a new ServiceSubscriptionCache on each call, with one shared factory in
 * InstanceHolder.
 */
package request.cache;

import un.Factory;

public final class ServiceSubscriptionCacheFactory implements Factory {

    @Override
    public final Object get() {
        return new ServiceSubscriptionCache();
    }

    public static final class InstanceHolder {
        public static final ServiceSubscriptionCacheFactory INSTANCE = new ServiceSubscriptionCacheFactory();
    }
}
