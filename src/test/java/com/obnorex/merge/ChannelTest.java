/*
 * Each test starts the app through AppTestBase, either plainly or already agreed, and plays the JS
 * game by calling JSBridge statics. It then runs the main looper with idle() and checks the
 * results through Robolectric shadows: log lines under a tag, the latest alert dialog, whether the
 * process was killed, and the last message sent to JS. AppTestBase resets the shared static state
 * before each test.
 */
package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;

import com.obnorex.merge.agent.xiaomi.ChannelUtilXiaomi;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import demo.AdSdk;
import demo.AppTestBase;
import demo.JSBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** The channel jobs: agreement, login, pay, exit and the extra params (JOBS.md 6, 13 to 15, 17). */
public class ChannelTest extends AppTestBase {

    /**
     * A plain start() with no agreement is what brings up the agreement dialog.
     */
    @Test
    public void agreementIsAskedOnceAndKept() {
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(logged("MiCommplatform", "onUserAgreed"));
        assertTrue(logged("MiCommplatform", "requestPermission"));

        // Clearing the dialog shadow and the log lets the second start prove two things: no new
        // dialog appears, and the channel calls are logged again from the kept answer alone.
        ShadowAlertDialog.reset();
        ShadowLog.clear();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(logged("MiCommplatform", "onUserAgreed"));
        assertTrue(logged("MiCommplatform", "requestPermission"));
    }

    /**
     * Refusing kills the process before the channel is told of any agreement.
     */
    @Test
    public void agreementRefusedEndsTheProcess() {
        start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(logged("MiCommplatform", "onUserAgreed"));
    }

    @Test
    public void loginAnswersTheGame() {
        startAgreed();
        JSBridge.doLogin();
        idle();
        String answer = lastToJs();
        // The answer is "1:4:" followed by 36 hex digits or dashes, the shape of a UUID. The
        // message is passed as the failure text so a mismatch shows what came back.
        assertTrue(answer, answer.matches("demo\\.JSBridge\\.loginAsyncCallback 1:4:[-0-9a-f]{36}"));
        assertTrue(AdSdk.mLoggedIn);

        // A forced login code of -18006 turns the answer into "-1:" plus that code, with an empty
        // tail.
        MiCommplatform.setLoginAnswerForTest(-18006);
        JSBridge.doLogin();
        idle();
        assertEquals("demo.JSBridge.loginAsyncCallback -1:-18006:", lastToJs());
    }

    @Test
    public void payRefusesSmallAmountsAndReportsTheAnswer() {
        startAgreed();
        List<String> answers = new ArrayList<>();
        PayCallback callback = new PayCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                answers.add(code + " " + msg);
            }

            @Override
            public void onFail(int code, String msg) {
                answers.add(code + " " + msg);
            }
        };
        ChannelUtilXiaomi channel = new ChannelUtilXiaomi();
        // An amount of 99 is refused before it reaches miUniPay, and the callback gets -1.
        channel.pay(activity, "order-1", 99, "", "gems", "", callback);
        assertTrue(ShadowLog.getLogsForTag("MiCommplatform").stream().noneMatch(l -> l.msg.startsWith("miUniPay")));
        channel.pay(activity, "order-2", 600, "", "gems", "", callback);
        // The amount of 600 is logged as 6, so it is divided by 100. The pay answer stays
        // PAY_FAILED, set in AppTestBase, which logs as -18003.
        assertTrue(logged("MiCommplatform", "miUniPay order=order-2 amount=6 name=gems info= answers -18003"));
        MiCommplatform.setPayAnswerForTest(0);
        channel.pay(activity, "order-3", 600, "", "gems", "", callback);
        // idle() is never called in this test, so all three answers reached the callback during
        // the pay calls themselves, in call order.
        assertEquals(List.of("-1 金额不合法", "-18003 支付失败", "0 支付成功"), answers);
    }

    @Test
    public void exitEndsTheProcess() {
        startAgreed();
        JSBridge.exitGame();
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * A plain start() is enough for this test. An unknown key gives an empty string rather than
     * null.
     */
    @Test
    public void extraParamsComeFromTheAdSettings() {
        start();
        assertEquals("YOUR_PARAM_VALUE", AdSdk.getInstance().getExtraParams("YOUR_PARAM_KEY"));
        assertEquals("", AdSdk.getInstance().getExtraParams("unknown"));
    }
}
