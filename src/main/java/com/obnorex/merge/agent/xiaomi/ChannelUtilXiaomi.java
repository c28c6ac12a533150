/*
 * Connects the game's ChannelUtil interface to the Xiaomi game center SDK for init, login, payment
 * and exit. The float window, real-name and activity-result methods do nothing. applicationInit
 * copies the app id and key into static Config fields and calls MiCommplatform.Init, and login,
 * pay and exit all go through MiCommplatform.getInstance afterward. Each SDK result code is mapped
 * onto LoginCallback or PayCallback calls.
 */
package com.obnorex.merge.agent.xiaomi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obnorex.merge.LoginCallback;
import com.obnorex.merge.PayCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.ChannelUtil;
import com.obnorex.merge.agent.xiaomi.util.Config;
import com.obnorex.merge.util.LogInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.List;

import org.json.JSONObject;

public class ChannelUtilXiaomi implements ChannelUtil {
    @Override
    public void applicationInit(Context context, JSONObject channelSettings) {
        // The static Config fields are overwritten on each call; a missing key gives an empty
        // string.
        Config.APP_ID=channelSettings.optString("appId");
        Config.APP_KEY=channelSettings.optString("appKey");
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(Config.APP_ID);
        appInfo.setAppKey(Config.APP_KEY);
        // The init listener only logs; nothing here waits for init to finish before login or pay.
        MiCommplatform.Init(context, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> loginMethods, int gameConfig) {
                LogInfo.error("xiaomi init finishInitProcess");
            }

            @Override
            public void onMiSplashEnd() {
                LogInfo.error("xiaomi init onMiSplashEnd");
            }
        });
    }

    @Override
    public void showFloatWindow(Activity activity) {

    }

    @Override
    public void hideFloatWindow(Activity activity) {

    }

    @Override
    public void login(Activity activity, LoginCallback loginCallback) {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                LogInfo.error("code:"+code);
                // Only code 0 stores the uid through AgentBridge and reports success with the
                // fixed value 4. -18006 fails the same way as the default branch and differs only
                // in its log line.
                switch (code) {
                    case 0:
                        LogInfo.info("xiaomi login success");
                        AgentBridge.setChannelUserId(accountInfo.getUid());
                        if(loginCallback!=null)loginCallback.onSuccess(4,accountInfo.getUid());
                        break;
                    case -18006:
                        LogInfo.info("xiaomi do not repeat");
                        if(loginCallback!=null)loginCallback.onFail(code,"");
                        break;
                    default:
                        LogInfo.info("xiaomi login fail");
                        if(loginCallback!=null)loginCallback.onFail(code,"");
                        break;
                }
            }
        });
    }

    @Override
    public void pay(Activity activity, String orderId, int money, String extraInfo, String orderName, String orderDescription, PayCallback payCallback) {
        // Amounts are in fen. Anything under 100 is rejected with -1 before the SDK is called,
        // since fenToYuan would turn it into 0 yuan.
        if(money<100){
            if(payCallback!=null)payCallback.onFail(-1,"金额不合法");
            return;
        }
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(orderId);
        miBuyInfo.setCpUserInfo(extraInfo);
        // The conversion truncates: 1999 fen becomes 19 yuan, so the leftover 99 fen is not
        // charged.
        int amount=fenToYuan(money);
        System.out.println("xyu:"+amount);
        miBuyInfo.setAmount(amount);
        miBuyInfo.setPurchaseName(orderName);

        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                LogInfo.info("pay:"+code);
                // Only the listed codes reach payCallback; any other code leaves it uncalled.
                switch (code) {
                    case 0:
                        if(payCallback!=null)payCallback.onSuccess(0,"支付成功");
                        break;
                    case -18006:
                        if(payCallback!=null)payCallback.onFail(code,"正在执行");
                        break;
                    case -18003:
                        if(payCallback!=null)payCallback.onFail(code,"支付失败");
                        break;
                    case -18004:
                    // -18004 and -12 are both reported as a cancel.
                    case -12:
                        if(payCallback!=null)payCallback.onFail(code,"支付取消");
                        break;
                    case -18005:
                        if(payCallback!=null)payCallback.onFail(code,"重复购买");
                        break;
                    case -102:
                        if(payCallback!=null)payCallback.onFail(code,"请先登录");
                        break;
                }
            }
        });
    }

    /**
     * @param num 金额,以分为单位
     * @return 以元为单位
     */
    private int fenToYuan(int num) {
        // Integer division drops the remainder, so 250 returns 2.
        return num/100;
    }

    @Override
    public void exitGame(Activity activity) {
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {

            @Override
            public void onExit(int code) {
                // Only code 10001 kills the process; any other exit code returns with no action.
                if (code == 10001){
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    @Override
    public void realNameVerify() {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
