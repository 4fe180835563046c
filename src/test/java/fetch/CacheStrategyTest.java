/*
 * Pins down how each of the five CacheStrategy policies answers the source, transformed, data and
 * resource questions. The answers are packed into a 13-character string of 1s and 0s, so one
 * assertEquals per policy shows which answer changed.
 */
package fetch;

import static com.bumptech.glide.load.DataSource.DATA_DISK_CACHE;
import static com.bumptech.glide.load.DataSource.LOCAL;
import static com.bumptech.glide.load.DataSource.MEMORY_CACHE;
import static com.bumptech.glide.load.DataSource.REMOTE;
import static com.bumptech.glide.load.DataSource.RESOURCE_DISK_CACHE;
import static com.bumptech.glide.load.EncodeStrategy.SOURCE;
import static com.bumptech.glide.load.EncodeStrategy.TRANSFORMED;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Issue 11 (b): the five policies' answers to the four cache questions. */
public class CacheStrategyTest {

    /** One answer per question below, 1 = cacheable. */
    private static String answers(CacheStrategy s) {
        // Order is fixed: four source checks by data source, seven transformed checks (first-load
        // flag, data source, encode strategy), then data and resource; the expected strings must
        // follow it.
        boolean[] a = {
                s.isSourceCacheable(REMOTE), s.isSourceCacheable(LOCAL),
                s.isSourceCacheable(DATA_DISK_CACHE), s.isSourceCacheable(MEMORY_CACHE),
                s.isTransformedCacheable(false, LOCAL, TRANSFORMED),
                s.isTransformedCacheable(true, DATA_DISK_CACHE, TRANSFORMED),
                s.isTransformedCacheable(false, DATA_DISK_CACHE, TRANSFORMED),
                s.isTransformedCacheable(false, REMOTE, TRANSFORMED),
                s.isTransformedCacheable(false, LOCAL, SOURCE),
                s.isTransformedCacheable(false, RESOURCE_DISK_CACHE, TRANSFORMED),
                s.isTransformedCacheable(false, MEMORY_CACHE, TRANSFORMED),
                s.isDataCacheable(), s.isResourceCacheable()};
        StringBuilder out = new StringBuilder();
        for (boolean b : a) {
            out.append(b ? '1' : '0');
        }
        return out.toString();
    }

    @Test
    public void eachPolicyAnswersAsItsCommentsSay() {
        //                                source  transformed  data/resource
        assertEquals("1000" + "1100000" + "11", answers(CacheStrategy.AUTOMATIC));
        // ALL differs from AUTOMATIC only in transformed positions 3 to 5: a non-first
        // DATA_DISK_CACHE load, a REMOTE load and a SOURCE-encoded LOCAL load.
        assertEquals("1000" + "1111100" + "11", answers(CacheStrategy.ALL));
        assertEquals("0000" + "0000000" + "00", answers(CacheStrategy.NONE));
        // DATA caches source from REMOTE and LOCAL only, and data but not resource.
        assertEquals("1100" + "0000000" + "10", answers(CacheStrategy.DATA));
        // RESOURCE caches no source, gives the same transformed answers as ALL, and caches
        // resource only.
        assertEquals("0000" + "1111100" + "01", answers(CacheStrategy.RESOURCE));
    }
}
