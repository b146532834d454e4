/*
 * Checks that a failed ad source load reaches the listener exactly once per call. It covers an
 * empty source id and the source id "csj", which has no ad network SDK to load with. Both loaders
 * share one config item and one failure list, so each call must add exactly one entry.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSourceLoaderTest {

    @Test
    public void failedLoadReachesTheListenerWithOrWithoutASourceId() {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.adPositionId = "p1";
        List<String> failures = new ArrayList<>();

        // With an empty source id the loader still calls the listener once, with no exception and
        // no silent return.
        new AdSourceLoader(RuntimeEnvironment.getApplication(), new AdSource(""), item, failures::add,
                new AdWorkerParams(), "preload").loadAfterInit();
        assertEquals(1, failures.size());

        new AdSourceLoader(RuntimeEnvironment.getApplication(), new AdSource("csj"), item, failures::add,
                new AdWorkerParams(), "preload").loadAfterInit();
        assertEquals(2, failures.size());
        // The test pins the full message text, so rewording the failure message in the loader
        // breaks this assertion.
        assertEquals("no ad network SDK for source csj", failures.get(1));
    }
}
