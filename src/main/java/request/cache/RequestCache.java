package request.cache;

import android.util.LruCache;

import request.DqResponse;
import request.ServiceRequest;
import com.evsanor.pressreader.android.core.Service;
import utils.IoUtils;

import java.util.Objects;

/**
 * Implementation of a cache for request/response pairs.
 * <p>
 * Tip: LRU caches provide efficient memory usage by automatically evicting
 * least recently used items when capacity is reached.
 */
public final class RequestCache {

    /**
     * Without a sizeOf override each entry counts as 1, so at most 10 entries stay; adding an
     * eleventh evicts the least recently used.
     */
    public final LruCache<String, CacheEntry> cache = new LruCache<>(10);

    /**
     * Generates a unique key for a request based on its path, query, and service.
     * <p>
     * Tip: Cache keys should uniquely identify each request to avoid collision.
     */
    public final String cacheKey(ServiceRequest request) {
        // Path, query and service are joined without separators before hashing.
        StringBuilder key = new StringBuilder();
        key.append(request.path).append(request.query);
        
        // Include service identifier in cache key
        Service service = request.service;
        // A null service appends the text "null".
        key.append(service != null ? service.toString() : null);
        
        // The key is the CRC32 digest of the joined text, not the text itself.
        return IoUtils.computeCRC32(key.toString());
    }

    /**
     * Class for storing cache entries.
     */
    public static final class CacheEntry {
        public final DqResponse response;
        /**
         * Equality needs both the response and this value to match.
         */
        public final long expiresAt;

        public CacheEntry(DqResponse response, long expiresAt) {
            this.response = response;
            this.expiresAt = expiresAt;
        }

        @Override
        public final String toString() {
            return "CacheEntry(response=" + response + ", expires=" + expiresAt + ')';
        }

        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CacheEntry) {
                    CacheEntry entry = (CacheEntry) other;
                    if (Objects.equals(response, entry.response)
                            && expiresAt == entry.expiresAt) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public final int hashCode() {
            // response must be non-null here, though equals accepts null responses.
            return response.hashCode() * 31 + Long.hashCode(expiresAt);
        }
    }
}
