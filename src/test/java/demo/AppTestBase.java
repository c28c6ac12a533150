package demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.obnorex.merge.agent.xiaomi.CacheXiaomiUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.ArrayList;
import java.util.List;

import layaair.autoupdateversion.AutoUpdateAPK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does; the JS game's part is played by calling JSBridge. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /**
     * These statics outlive a test in this JVM. Without this reset, one test's init, login or set
     * answers would carry into the next.
     */
    @Before
    public void resetProcessState() {
        AdSdk.mInit = false;
        AdSdk.mLoggedIn = false;
        AdSdk.mJump = false;
        CacheXiaomiUtil.mHasInitSdk = false;
        // An update answer of 1 lets the start go on; StartTest shows that any other value closes
        // the activity.
        AutoUpdateAPK.sAnswer = 1;
        MiCommplatform.setLoginAnswerForTest(0);
        MiCommplatform.setPayAnswerForTest(MiCommplatform.PAY_FAILED);
    }

    protected MainActivity start() {
        // setup takes the activity through create, start and resume and makes it visible, as a
        // launch would.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Starts the app and agrees as the JS game does; the ad loads answer. */
    protected MainActivity startAgreed() {
        start();
        JSBridge.onUserAgreed();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs what was posted to the main looper, so answers posted there are in place before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The whole message must match, not just a part of it.
     */
    protected static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    /** The answer that reached the JS game last. */
    protected static String lastToJs() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("ExportJavaFunction");
        // Gives null when nothing has reached the game yet.
        return items.isEmpty() ? null : items.get(items.size() - 1).msg;
    }

    /** The placeholder of a full-screen ad. */
    protected static View adView(Dialog dialog) {
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The views added to the activity's content beside the layout. */
    protected ViewGroup contentChild(int index) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
    }

    /** The first column of a query on Umeng's local database, once it has count rows (Umeng writes on its own thread). */
    protected static List<String> umeng(String sql, int count) throws InterruptedException {
        List<String> rows = new ArrayList<>();
        // Tries at most 50 times with a 200 ms wait each, so about 10 s, and stops as soon as
        // count rows are read.
        for (int i = 0; i < 50 && rows.size() < count; i++) {
            // Only the rows of the last read count, so a read that fails halfway leaves no rows
            // from an earlier try.
            rows.clear();
            Thread.sleep(200);
            idle();
            if (RuntimeEnvironment.getApplication().getDatabasePath("ua.db").exists()) {
                SQLiteDatabase db = SQLiteDatabase.openDatabase(
                        RuntimeEnvironment.getApplication().getDatabasePath("ua.db").getPath(), null, 0);
                try (Cursor cursor = db.rawQuery(sql, null)) {
                    while (cursor.moveToNext()) {
                        rows.add(cursor.getString(0));
                    }
                } catch (RuntimeException tableNotYetMade) {
                    rows.clear();
                }
                db.close();
            }
        }
        // Fails if Umeng has not written count rows within about 10 s.
        assertTrue("Umeng wrote too little for " + sql + ": " + rows, rows.size() >= count);
        return rows;
    }
}
