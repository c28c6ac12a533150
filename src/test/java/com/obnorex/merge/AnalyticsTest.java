package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import demo.AdSdk;
import demo.AppTestBase;
import demo.JSBridge;

import java.util.List;

import org.junit.Test;

/**
 * Umeng from the agreed game on (JOBS.md 6 and 16). Its one test: Umeng keeps the first
 * Application of the process, so no other test of this JVM may come before it.
 */
public class AnalyticsTest extends AppTestBase {

    @Test
    public void agreedGameStartsUmengAndLifecycleAndEventsReachIt() throws Exception {
        start();
        JSBridge.initAdSdk();
        idle();
        assertTrue(AdSdk.mInit);
        assertTrue(logged("MergeSdk", "init appId=YOUR_APP_ID channel=xmiaa debug=false"));
        controller.pause().resume();
        // Pausing and resuming must leave exactly one row in __sd. umeng keeps polling because
        // Umeng writes on its own thread.
        assertEquals(1, umeng("select __ii from __sd", 1).size());

        JSBridge.onEvent("level_up", "3");
        JSBridge.onEvent("open_shop", "");
        idle();
        // The events are queried only after this pause. Both must then be in __et, in the order
        // they were sent, with "" accepted as a value.
        controller.pause();
        assertEquals(List.of("level_up", "open_shop"), umeng("select __e from __et order by id", 2));
    }
}
