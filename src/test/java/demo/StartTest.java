/*
 * These tests drive app start under Robolectric and check each branch of the checks made before
 * the game loads. When the network is missing, the app shows a dialog that leads to wireless
 * settings or closes the activity. Any update answer other than 1 closes it too. When both checks
 * pass, isLoad becomes true. The JS game's calls then steer the splash dialog and open the privacy
 * policy, and each test runs the main looper so that the posted UI work has happened before it
 * asserts.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nornenix.game.wlzsjh.mi.R;

import java.time.Duration;

import layaair.autoupdateversion.AutoUpdateAPK;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowActivity;

/** The start, the network and update checks, the splash screen and the privacy policy (JOBS.md 1 to 5). */
public class StartTest extends AppTestBase {

    @Test
    public void startInitsChannelShowsSplashAndPutsEngineViewInGameContainer() {
        // The channel Init line is already logged before start(), so it happens when GameApp, the
        // Application, is created, not in the activity.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApp);
        assertTrue(logged("MiCommplatform", "Init appId=YOUR_MI_APP_ID appKey=YOUR_MI_APP_KEY"));
        start();
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // The answer is 1 because AppTestBase sets AutoUpdateAPK.sAnswer to 1 before each test.
        assertTrue(logged("AutoUpdateAPK", "update check answers 1"));
        FrameLayout game = activity.findViewById(R.id.game_container);
        // The engine's view shows up as a TextView, the first child of game_container, whose text
        // contains "stand.alone.version".
        assertTrue(((TextView) game.getChildAt(0)).getText().toString().contains("stand.alone.version"));
        assertEquals(activity.findViewById(R.id.express_container), activity.mBannerLayout);
        assertEquals(activity, AdSdk.mMainActivity);
    }

    /**
     * A connected network is a CONNECTED Wi-Fi NetworkInfo. A disconnected one is modelled as no
     * active network at all, which is null.
     */
    private static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * The app must wait for the user: isLoad stays false until the settings screen returns under
     * AR_CHECK_UPDATE and the network check is run again.
     */
    @Test
    public void noNetworkAsksForSettingsAndChecksAgainOnReturn() {
        setNetwork(false);
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连接失败，请检查网络或与开发商联系", shadowOf(dialog).getTitle().toString());
        assertFalse(activity.isLoad);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);

        setNetwork(true);
        // The result code is 0, yet the app still loads. So only the request code and the network
        // now present decide the outcome.
        shadowOf(activity).receiveResult(settings.intent, 0, new Intent());
        assertTrue(activity.isLoad);
    }

    @Test
    public void noNetworkDeclinedClosesTheActivity() {
        setNetwork(false);
        start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * With an update answer of 0 the activity finishes at once, before anything loads.
     */
    @Test
    public void updateAnswerOtherThanOneClosesTheActivity() {
        AutoUpdateAPK.sAnswer = 0;
        start();
        assertFalse(activity.isLoad);
        assertTrue(activity.isFinishing());
    }

    /**
     * The splash content is assumed to hold the tip text as child 0 and the percentage as child 1.
     */
    @Test
    public void gameDrivesTheSplash() throws Exception {
        start();
        JSBridge.setTips(new JSONArray("[\"tip one\", \"tip two\"]"));
        // The value 42.9 shows as "42%", so the fraction is cut off, not rounded.
        JSBridge.loading(42.9);
        JSBridge.setFontColor("#ff0000");
        JSBridge.bgColor("#00ff00");
        idle();
        ViewGroup splash = (ViewGroup) ((ViewGroup) MainActivity.mSplashDialog.findViewById(android.R.id.content)).getChildAt(0);
        TextView tip = (TextView) splash.getChildAt(0);
        TextView percent = (TextView) splash.getChildAt(1);
        assertEquals("tip one", tip.getText().toString());
        assertEquals("42%", percent.getText().toString());
        assertEquals(Color.RED, tip.getCurrentTextColor());
        assertEquals(Color.RED, percent.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) splash.getBackground()).getColor());
        // Advancing the looper by exactly one TIP_INTERVAL_MS moves the splash from the first tip
        // to the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashDialog.TIP_INTERVAL_MS));
        assertEquals("tip two", tip.getText().toString());

        // The text views become INVISIBLE rather than GONE, so they keep their place in the
        // layout.
        JSBridge.showTextInfo(false);
        idle();
        assertEquals(View.INVISIBLE, tip.getVisibility());
        assertEquals(View.INVISIBLE, percent.getVisibility());
        JSBridge.hideSplash();
        idle();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void privacyPolicyOpensInADialog() {
        start();
        JSBridge.showPrivacyPolicy();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's view is the WebView, which loads the bundled asset file.
        WebView page = (WebView) shadowOf(dialog).getView();
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }
}
