package fetch;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

/**
 * Each constant answers the four cache questions below with a fixed policy.
 */
public abstract class CacheStrategy {

    public static final CacheStrategy AUTOMATIC = new CacheStrategy() {
        @Override
        public boolean isTransformedCacheable(
            boolean isFromAlternateCacheKey,
            DataSource dataSource,
            EncodeStrategy encodeStrategy
        ) {
            // && binds tighter than ||, so LOCAL qualifies on its own and DATA_DISK_CACHE only
            // with an alternate key. Either one still needs TRANSFORMED. Example: a REMOTE source
            // with TRANSFORMED gives false.
            return (isFromAlternateCacheKey && dataSource == DataSource.DATA_DISK_CACHE || dataSource == DataSource.LOCAL)
                && encodeStrategy == EncodeStrategy.TRANSFORMED;
        }

        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean isDataCacheable() {
            return true;
        }

        @Override
        public boolean isResourceCacheable() {
            return true;
        }
    };

    public static final CacheStrategy ALL = new CacheStrategy() {
        @Override
        public boolean isTransformedCacheable(
            boolean isFromAlternateCacheKey,
            DataSource dataSource,
            EncodeStrategy encodeStrategy
        ) {
            // Ignores the alternate-key flag and encode strategy. Only results already served from
            // the resource disk cache or memory cache are rejected.
            return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }

        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean isResourceCacheable() {
            return true;
        }

        @Override
        public boolean isDataCacheable() {
            return true;
        }
    };

    /**
     * Disables every kind of caching whatever the arguments.
     */
    public static final CacheStrategy NONE = new CacheStrategy() {
        @Override
        public boolean isTransformedCacheable(
            boolean isFromAlternateCacheKey,
            DataSource dataSource,
            EncodeStrategy encodeStrategy
        ) {
            return false;
        }

        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean isResourceCacheable() {
            return false;
        }

        @Override
        public boolean isDataCacheable() {
            return false;
        }
    };

    public static final CacheStrategy DATA = new CacheStrategy() {
        @Override
        public boolean isTransformedCacheable(
            boolean isFromAlternateCacheKey,
            DataSource dataSource,
            EncodeStrategy encodeStrategy
        ) {
            return false;
        }

        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            // Accepts every source except ones already served from the data disk cache or memory
            // cache.
            return dataSource != DataSource.DATA_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }

        @Override
        public boolean isResourceCacheable() {
            return false;
        }

        @Override
        public boolean isDataCacheable() {
            return true;
        }
    };

    public static final CacheStrategy RESOURCE = new CacheStrategy() {
        @Override
        public boolean isTransformedCacheable(
            boolean isFromAlternateCacheKey,
            DataSource dataSource,
            EncodeStrategy encodeStrategy
        ) {
            // Uses the same source rule as ALL, though under this policy source data itself is
            // never cached.
            return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }

        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean isResourceCacheable() {
            return true;
        }

        @Override
        public boolean isDataCacheable() {
            return false;
        }
    };

    public abstract boolean isSourceCacheable(DataSource dataSource);

    public abstract boolean isTransformedCacheable(
        boolean isFromAlternateCacheKey,
        DataSource dataSource,
        EncodeStrategy encodeStrategy
    );

    public abstract boolean isDataCacheable();

    public abstract boolean isResourceCacheable();
}
