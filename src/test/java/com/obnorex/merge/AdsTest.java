/*
 * Robolectric tests that drive ad flows through JSBridge and check what follows. They count the
 * MergeSdk "count" lines AdOperateManager writes, inspect the dialogs and views the ads leave, and
 * read the last message sent to the game. The event names combine a kind with the adSid from the
 * ad settings asset.
 */
package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.splash.MMAdSplash;

import demo.AdSdk;
import demo.AppTestBase;
import demo.JSBridge;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The ad jobs (JOBS.md 7 to 12), from the agreed game on. */
public class AdsTest extends AppTestBase {

    /** How often this test counted an event ("show xiaomi_banner"): the counts run on over the process. */
    private static long times(String event) {
        // Each counted line is one increment. The "=" after the event keeps a longer adSid with
        // the same start from matching.
        return ShadowLog.getLogsForTag("MergeSdk").stream().filter(l -> l.msg.startsWith("count " + event + "=")).count();
    }

    @Test
    public void interstitialShowsCountsAClickAndCachesTheNextOnClose() {
        startAgreed();
        JSBridge.showInterstitialAd("pos");
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // One request, fill and show each: init loaded the interstitial once, and the show used
        // it.
        assertEquals(1, times("request xiaomiV_interstitial"));
        assertEquals(1, times("fill xiaomiV_interstitial"));
        assertEquals(1, times("show xiaomiV_interstitial"));
        adView(ad).performClick();
        assertEquals(1, times("click xiaomiV_interstitial"));
        // The test expects a click to set AdSdk.mJump.
        assertTrue(AdSdk.mJump);

        // Dismissing the first ad leads to a new load, so the second show opens a different dialog
        // and the show count reaches 2.
        ad.dismiss();
        idle();
        JSBridge.showInterstitialAd("pos");
        idle();
        assertTrue(ShadowDialog.getLatestDialog() != ad && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, times("show xiaomiV_interstitial"));
    }

    @Test
    public void interstitialThatFailsToRenderFailsTheCallerAndCachesTheNext() {
        startAgreed();
        // The activity is finished before the show so that rendering fails.
        activity.finish();
        JSBridge.showInterstitialAd("pos");
        idle();
        assertTrue(logged("SdkManager_AdSdk", "InterstitialAd: onFail -1 activity is finishing"));
        // Two fills: after the render failure a second interstitial was loaded.
        assertEquals(2, times("fill xiaomiV_interstitial"));
    }

    @Test
    public void adSdkInitGetsAnAppLabelGivenAsPlainText() {
        start();
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // With no label resource, the app label comes from the plain-text nonLocalizedLabel.
        info.applicationInfo.labelRes = 0;
        info.applicationInfo.nonLocalizedLabel = "Merge Game";
        JSBridge.onUserAgreed();
        idle();
        assertTrue(logged("MiMoNewSdk", "init appId=YOUR_MIMO_APP_ID appName=Merge Game debug=false"));
    }

    @Test
    public void loadErrorIsRetriedOnceAndThenNothingShows() throws Exception {
        start();
        // adConfig returns the object inside the live settings, so clearing codeId here reaches
        // the loads started by the agreement.
        SdkManager.adConfig("xiaomiV", "Interstitial").put("codeId", "");
        JSBridge.onUserAgreed();
        idle();
        // Trace: the first load errors, AgentBridge sets the retry flag and requests again (2
        // requests), and the second error sees the flag and stops, with no fill.
        assertEquals(2, times("request xiaomiV_interstitial"));
        assertEquals(0, times("fill xiaomiV_interstitial"));
        assertTrue(logged("MergeSdk", "xiaomiV Interstitial failed again, no more retries"));
        JSBridge.showInterstitialAd("pos");
        idle();
        // With nothing ever filled, the show finds no agent and counts no show.
        assertEquals(0, times("show xiaomiV_interstitial"));
    }

    @Test
    public void awakenInterstitialFollowsLoginUnlessTheLastWasClicked() {
        startAgreed();
        controller.pause().resume();
        idle();
        // Before login, a pause and resume shows no interstitial.
        assertEquals(0, times("show xiaomiV_interstitial"));
        JSBridge.doLogin();
        idle();
        controller.pause().resume();
        idle();
        assertEquals(1, times("show xiaomiV_interstitial"));
        // The show after login is counted at the position "game_awaken".
        assertTrue(ShadowLog.getLogsForTag("MergeSdk").stream().anyMatch(l -> l.msg.endsWith(" at game_awaken")));
        Dialog ad = ShadowDialog.getLatestDialog();
        adView(ad).performClick();
        ad.dismiss();
        idle();
        controller.pause().resume();
        idle();
        // After a clicked ad, the next resume shows nothing, so the count stays at 1.
        assertEquals(1, times("show xiaomiV_interstitial"));
    }

    @Test
    public void rewardVideoRewardsTheGameOnClose() {
        startAgreed();
        JSBridge.showRewardVideoAd();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals(1, times("show xiaomi_reward_video"));
        ad.dismiss();
        idle();
        // Dismissing the video sends the game the value "4".
        assertEquals("demo.JSBridge.rewardAsyncCallback {\"value\":\"4\"}", lastToJs());
    }

    @Test
    public void rewardVideoNotReadyFailsTheGame() {
        start();
        JSBridge.onUserAgreed();
        // No idle runs between agreement and show, so no load has completed and the game gets "2".
        JSBridge.showRewardVideoAd();
        idle();
        assertEquals("demo.JSBridge.rewardAsyncCallback {\"value\":\"2\"}", lastToJs());
    }

    @Test
    public void bannerShowsInExpressContainerUntilHidden() {
        startAgreed();
        JSBridge.showBannerAd();
        idle();
        assertEquals(View.VISIBLE, activity.mBannerLayout.getVisibility());
        // The banner goes into the activity's banner layout as its one child.
        assertEquals(1, activity.mBannerLayout.getChildCount());
        assertEquals(1, times("show xiaomi_banner"));
        JSBridge.hideBannerAd();
        idle();
        assertEquals(View.GONE, activity.mBannerLayout.getVisibility());
        // Hiding empties the layout and sets it to GONE.
        assertEquals(0, activity.mBannerLayout.getChildCount());
    }

    @Test
    public void feedAdShowsAtTheBottomUntilHidden() {
        startAgreed();
        JSBridge.showFeedAd();
        idle();
        // The bottom message container is expected as the second child of the content view.
        ViewGroup bottom = contentChild(1);
        assertEquals(1, bottom.getChildCount());
        assertEquals(1, times("show xiaomi_message"));
        JSBridge.hideFeedAd();
        idle();
        assertEquals(0, bottom.getChildCount());
        // Hiding empties the container and logs the close through destroyMessageAd and
        // AgentBridge.adClose.
        assertTrue(logged("MergeSdk", "Message closed"));
    }

    @Test
    public void splashAdShowsUntilItCloses() {
        startAgreed();
        JSBridge.showSplashAd();
        idle();
        ViewGroup splash = contentChild(1);
        assertEquals(1, splash.getChildCount());
        assertEquals(1, times("show xiaomi_splash"));
        // After SHOW_MS of main-looper time the splash is dismissed and its container removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MMAdSplash.SHOW_MS));
        assertEquals(null, splash.getParent());
        assertTrue(logged("MergeSdk", "Splash closed"));
    }
}
