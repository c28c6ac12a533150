// Stand-in for the Xiaomi game-center SDK (a sign-in and billing service). Login signs in a
// local account kept on the device; pay has no billing behind it and answers unpaid; exit answers
// 10001, as when the player confirms. Every call is logged under the tag MiCommplatform.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Collections;
import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    /** Failure answer of miUniPay: no billing stands behind this stand-in. */
    public static final int PAY_FAILED = -18003;

    private static MiCommplatform sInstance;
    private static int sLoginCode = 0;
    private static int sPayCode = PAY_FAILED;

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        sInstance = new MiCommplatform();
        Log.i(TAG, "Init " + appInfo);
        listener.finishInitProcess(Collections.singletonList("local"), 0);
    }

    public static MiCommplatform getInstance() {
        return sInstance;
    }

    /** Only a test calls this, to get another answer from miLogin. */
    public static void setLoginAnswerForTest(int code) {
        sLoginCode = code;
    }

    /** Only a test calls this, to get another answer from miUniPay. */
    public static void setPayAnswerForTest(int code) {
        sPayCode = code;
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }

    public void requestPermission(Activity activity) {
        Log.i(TAG, "requestPermission");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        SharedPreferences account = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String uid = account.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            account.edit().putString("uid", uid).apply();
        }
        Log.i(TAG, "miLogin " + sLoginCode + " uid=" + uid);
        listener.finishLoginProcess(sLoginCode, sLoginCode == 0 ? new MiAccountInfo(uid) : null);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay " + buyInfo + " answers " + sPayCode);
        listener.finishPayProcess(sPayCode);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        Log.i(TAG, "miAppExit");
        listener.onExit(10001);
    }
}
