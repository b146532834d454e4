/*
 * Exercises the shared ad cache manager with minimal loaders whose config items carry the ecpm,
 * scene id, slot id, priority, bidding and cacheable flags that the cache ranks and filters on.
 * Tests put loaders under one position key and then read them back through the poll, filter,
 * remove, session lookup, expiry and cache-pool-mode paths. The manager is one shared instance.
 * tearDown empties its map and restores the 30-minute limit and the pool mode after every test, so
 * no test depends on another's entries.
 */
package com.xm.ark.adcore.ad.loader.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.BaseAdLoader;
import com.xm.ark.adcore.ad.loader.config.CacheConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdCacheManager;

@RunWith(RobolectricTestRunner.class)
public class AdCachePoolTest {

    private static final String POS = "pos";
    /**
     * getInstance hands every test the same manager, so entries would leak between tests without
     * tearDown.
     */
    private final AdCacheManager pool = AdCacheManager.getInstance();

    /**
     * Passes a null listener because these loaders are only ranked and polled, never loaded.
     */
    static class Loader extends BaseAdLoader {
        Loader(String positionId, double ecpm, String sceneAdId, int priority, boolean bidding, boolean supportCache) {
            super(RuntimeEnvironment.getApplication(), new AdSource("csj"), item(positionId, ecpm, sceneAdId, priority, bidding, supportCache),
                    null, new AdWorkerParams(), "preload");
        }

        /**
         * Defaults to scene "scene", priority 0, not bidding and cacheable, so only the ecpm
         * differs between loaders.
         */
        Loader(String positionId, double ecpm) {
            this(positionId, ecpm, "scene", 0, false, true);
        }

        /**
         * Sets the inherited shown flag. A loader shown before it is put is never cached, and one
         * shown after it is cached stops being served.
         */
        void shown() {
            hasTransferShow = true;
        }
    }

    private static PositionConfigBean.PositionConfigItem item(String positionId, double ecpm, String sceneAdId,
                                                              int priority, boolean bidding, boolean supportCache) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.adPositionId = positionId;
        item.ecpm = ecpm;
        item.sceneAdId = sceneAdId;
        // Derives the slot id from the position id, so "newer" gets "newer-slot", which the filter
        // test matches on.
        item.adPosId = positionId + "-slot";
        item.priorityS = priority;
        item.bidding = bidding;
        item.supportCache = supportCache;
        return item;
    }

    @After
    public void tearDown() {
        // Clearing poolMap directly is what isolates the tests, since the manager outlives each
        // one.
        pool.poolMap.clear();
        pool.setMaxCacheMinute(30);
        CacheConfig.getInstance().setCachePoolMode(false);
    }

    /**
     * Returns position ids in the order getCacheSet yields them, which the assertions treat as the
     * ranking.
     */
    private List<String> cached() {
        List<String> ids = new ArrayList<>();
        for (CacheEntry entry : pool.getCacheSet(POS)) {
            ids.add(entry.loader.getPositionId());
        }
        return ids;
    }

    private Loader[] putThree() {
        // Puts a(10), b(30) and c(20) out of order, so the expected order b, c, a can only come
        // from ranking by ecpm.
        Loader[] loaders = {new Loader("a", 10), new Loader("b", 30), new Loader("c", 20)};
        for (Loader loader : loaders) {
            pool.putIntoCache(POS, loader);
        }
        return loaders;
    }

    @Test
    public void cachesBestFirstAndPollsTheBest() throws Exception {
        Loader[] loaders = putThree();
        Loader shown = new Loader("shown", 99);
        shown.shown();
        pool.putIntoCache(POS, shown);
        // The shown loader, the loader with supportCache false and null are all refused, so the
        // set still holds three.
        pool.putIntoCache(POS, new Loader("uncacheable", 99, "scene", 0, false, false));
        pool.putIntoCache(POS, null);
        assertEquals(List.of("b", "c", "a"), cached());
        // The impression order is the rank in the set: b, the best, gets 0 and a, the worst, gets
        // 2.
        assertEquals(0, loaders[1].getImpressionOrder());
        assertEquals(2, loaders[0].getImpressionOrder());

        // pollLoader with false returns the best loader but leaves it cached, so the size stays 3.
        assertSame(loaders[1], pool.pollLoader(POS, false, null, false));
        assertEquals(3, cached().size());
        assertArrayEquals(new AdLoader[]{loaders[1], loaders[2]}, pool.pollTwoLoaders(POS, true, null, null, null, false));

        // Once b is marked shown it is skipped and dropped, so c is served while c and a stay
        // listed.
        loaders[1].shown();
        assertSame(loaders[2], pool.pollLoaderSimple(POS, true));
        assertEquals(List.of("c", "a"), cached());

        // A zero-minute limit plus a 5 ms wait makes every entry too old, so nothing is polled and
        // hasCache turns false.
        pool.setMaxCacheMinute(0);
        Thread.sleep(5);
        assertNull(pool.pollLoader(POS, false, null, false));
        assertFalse(pool.hasCache(POS));
        assertFalse(pool.hasCache(null));
    }

    @Test
    public void filterPrefersMatchingSceneOrPositionAmongEqualEcpm() {
        // Both loaders have ecpm 50, so only put order and the scene or slot match can decide
        // between them. "low" also has scene-2 but loses on ecpm.
        Loader older = new Loader("older", 50, "scene-1", 0, false, true);
        Loader newer = new Loader("newer", 50, "scene-2", 0, false, true);
        pool.putIntoCache(POS, new Loader("low", 10, "scene-2", 0, false, true));
        pool.putIntoCache(POS, older);
        pool.putIntoCache(POS, newer);

        // With no filter the first loader put among equals wins. scene-2 picks newer, the slot
        // "newer-slot" picks newer when no scene matches, and no match falls back to older.
        assertSame(older, pool.pollLoaderWithFilter(POS, false, null, null));
        assertSame(newer, pool.pollLoaderWithFilter(POS, false, "scene-2", null));
        assertSame(newer, pool.pollLoaderWithFilter(POS, false, "none", "newer-slot"));
        assertSame(older, pool.pollLoaderWithFilter(POS, false, "none", "none"));
        // The scene match comes first and the next-best by ecpm follows, so older beats low (50
        // against 10).
        assertArrayEquals(new AdLoader[]{newer, older}, pool.pollTwoLoaders(POS, false, "scene-2", null, null, false));
    }

    @Test
    public void removeAndFindBySession() {
        Loader[] loaders = putThree();
        Loader bidding = new Loader("bid", 5, "scene", 0, true, true);
        pool.putIntoCache(POS, bidding);

        pool.removeFromCache(POS, loaders[2]);
        // A null position removes nothing, so a stays listed while c is gone.
        pool.removeFromCache(null, loaders[0]);
        assertEquals(List.of("b", "a", "bid"), cached());

        // The third argument splits bidding from other loaders: 0 finds the plain loader a, 1
        // finds only the bidding one.
        assertSame(loaders[0], pool.findBySession(POS, loaders[0].getSessionId(), 0));
        assertNull(pool.findBySession(POS, loaders[0].getSessionId(), 1));
        assertSame(bidding, pool.findBySession(POS, bidding.getSessionId(), 1));
        assertNull(pool.findBySession(POS, null, 0));
    }

    @Test
    public void cachePoolModeServesOnlyLoadersWithPriority() {
        putThree();
        // In pool mode loaders with priority 0 are hidden: hasCache is false and nothing is polled
        // until a loader with priority 2 is put.
        CacheConfig.getInstance().setCachePoolMode(true);
        assertFalse(pool.hasCache(POS));
        assertNull(pool.pollLoader(POS, false, null, false));

        Loader prioritised = new Loader("p", 1, "scene", 2, false, true);
        pool.putIntoCache(POS, prioritised);
        assertTrue(pool.hasCache(POS));
        assertSame(prioritised, pool.pollLoader(POS, false, null, false));
    }
}
