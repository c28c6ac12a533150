/*
 * Contract for a channel adapter. applicationInit runs from SdkManager.applicationInit before any
 * other call. SdkManager forwards login, exit, the float window and activity results to it; pay
 * and realNameVerify are not called from SdkManager.
 */
package com.obnorex.merge.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obnorex.merge.LoginCallback;
import com.obnorex.merge.PayCallback;

import org.json.JSONObject;

/**
 * A channel agent: its login, pay and exit flows, handed on to by SdkManager.
 */
public interface ChannelUtil {
    void applicationInit(Context context, JSONObject channelSettings);

    void showFloatWindow(Activity activity);

    void hideFloatWindow(Activity activity);

    void login(Activity activity, LoginCallback loginCallback);

    void pay(Activity activity, String orderId, int money, String extraInfo, String orderName, String orderDescription, PayCallback payCallback);

    void exitGame(Activity activity);

    void realNameVerify();

    /**
     * SdkManager.onActivityResult passes the host activity's results on unchanged.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
