/*
 * Wraps ad, login, analytics and platform calls behind one lazily created instance that JSBridge
 * and MainActivity drive. MainActivity.initEngine must call init first, since the other methods
 * read the static mMainActivity. initAdSdk then sets up SdkManager and MobclickAgent and raises
 * mInit, which gates the lifecycle forwarders. Ad and login results go back to the script only
 * through JSBridge.rewardAsyncCallback and JSBridge.loginAsyncCallback. The static flags mLoggedIn
 * and mJump, set from the login and interstitial callbacks, decide whether onResume shows a
 * wake-up interstitial.
 */
package demo;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.LoginCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

public class AdSdk {

    private static final String TAG = "SdkManager_AdSdk";

    private static AdSdk mInstance;
    /**
     * Set only by initAdSdk; until then onResume, onPause and onActivityResult return at once.
     */
    public static boolean mInit = false;
    public static MainActivity mMainActivity;
    /**
     * Set true on a successful channel login and not reset in this class; onResume requires it
     * before showing the resume interstitial.
     */
    public static boolean mLoggedIn = false;
    /**
     * True after the player clicks an interstitial, so coming back from the ad's destination does
     * not trigger another interstitial in onResume; showInterstitialAd clears it.
     */
    public static boolean mJump = false;


    public static AdSdk getInstance() {
        if (mInstance == null) {
            mInstance = new AdSdk();
        }
        return mInstance;
    }

    /**
     * Stores the activity that the SDK calls below use as context; it must run before any other
     * method, as they dereference it.
     */
    public void init(MainActivity activity) {
        // 获取 MainActivity 实例
        mMainActivity = activity;
    }

    public void initAdSdk() {
        // SdkManager is set up before the analytics layer, and mInit is raised only after both
        // calls return, so a throw here leaves lifecycle forwarding off.
        SdkManager.init(mMainActivity, Constants.APP_ID, Constants.APP_CHANNEL, false);
        SdkManager.initUM(mMainActivity, Constants.UM_APP_KEY, Constants.UM_CHANNEL);
        mInit = true;
    }

    public void showInterstitialAd(String positionName) {
        Log.d(TAG, "showInterstitialAd:" + positionName);
        // Cleared before the readiness check, so even a call that shows nothing forgets an earlier
        // click.
        mJump = false;
        // When no interstitial is ready the request is dropped: no callback fires and nothing is
        // retried.
        if (SdkManager.isInterstitialReady()) {
            Log.d(TAG, "isInterstitialReady");
            SdkManager.showInterstitial(positionName, new InterstitialCallback() {
                @Override
                public void onAdShow(double v) {
                    Log.d(TAG, "InterstitialAd: onAdShow " + v);
                }

                @Override
                public void onAdClicked() {
                    Log.d(TAG, "InterstitialAd: onAdClicked" );
                    mJump = true;
                }

                @Override
                public void onAdClosed() {
                    Log.d(TAG, "InterstitialAd: onAdClosed" );
                }

                @Override
                public void onFail(String s) {
                    Log.d(TAG, "InterstitialAd: onFail " + s);
                }
            });
        }
    }

    public void showInterstitialVideoAd() {
        Log.d(TAG, "showInterstitialVideoAd");
    }

    public void showRewardVideoAd() {

        Log.d(TAG, "showRewardVideoAd");
        // Only two outcomes reach the script: the reward event posts "4" and a failure posts "2";
        // closing, completion and errors reported through onVideoError are just logged.
        SdkManager.showRewardVideo("video", new RewardVideoCallback() {
            @Override
            public void onAdShow(double v) {
                Log.d(TAG, "RewardVideoAd: onAdShow");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "RewardVideoAd: onAdClose");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "RewardVideoAd: onVideoComplete");
            }

            @Override
            public void onVideoError(int code, String msg) {
                Log.d(TAG, "RewardVideoAd: onVideoError code:" + code + " code Msg:" + msg);
            }

            @Override
            public void onReward(String rewardName, String rewardTag, double v) {
                Log.d(TAG, "RewardVideoAd: onReward :" + rewardName + " :" + rewardTag + " :" + v);
                JSBridge.rewardAsyncCallback("4");
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "RewardVideoAd: onAdClick");
            }

            @Override
            public void onFail(int code, String msg) {
                Log.d(TAG, "RewardVideoAd: onFail code:" + code + " code Msg:" + msg);
                JSBridge.rewardAsyncCallback("2");
            }
        });
    }

    public void showSplashAd() {
        SdkManager.showSplash("splash");
    }

    public void showBannerAd() {
        // The container from activity_main is made visible before SdkManager renders into it; it
        // is null until MainActivity.initEngine has run.
        mMainActivity.mBannerLayout.setVisibility(View.VISIBLE);
        SdkManager.showBanner("banner", mMainActivity.mBannerLayout);
    }

    public void hideBannerAd() {
        mMainActivity.mBannerLayout.setVisibility(View.GONE);
        SdkManager.hideBanner();
    }

    public void hideFeedAd() {
        SdkManager.hideMessageAd();
    }

    public void showFeedAd() {
        SdkManager.showMessageAdWithDPOnBottom("msg", new MessageCallback() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "FeedAd: onAdShow");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "FeedAd: onAdClick");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "FeedAd: onAdClosed");
            }

            @Override
            public void onFail(String s) {
                Log.d(TAG, "FeedAd: onFail Msg:" + s);
            }
        });
    }

    public String getExtraParams(String str) {
        return SdkManager.getExtraParams(str);
    }

    public void login() {
        // Reports to the script as status:code:info with status 1 or -1; for example a success
        // with code 0 and info ok is sent as 1:0:ok.
        SdkManager.channelLogin(mMainActivity, new LoginCallback() {
            @Override
            public void onSuccess(int code, String info) {
                mLoggedIn = true;
                Log.d(TAG, "login success code:" + code + " s:" + info);
                JSBridge.loginAsyncCallback("1:" + code + ":" + info);
            }

            @Override
            public void onFail(int code, String info) {
                Log.d(TAG, "login fail:" + code + " s:" + info);
                JSBridge.loginAsyncCallback("-1:" + code + ":" + info);
            }
        });
    }

    public void exitGame() {
        SdkManager.exitGame(mMainActivity);
    }

    public void onEvent(String s, String v) {
        MobclickAgent.onEvent(mMainActivity, s, v);
    }

    public void onEvent(String s) {
        MobclickAgent.onEvent(mMainActivity, s);
    }

    public void onUserAgreed() {
        // Records agreement and asks for permissions with the platform SDK, then starts the ad
        // SDK, which also enables lifecycle forwarding.
        MiCommplatform.getInstance().onUserAgreed(mMainActivity);
        MiCommplatform.getInstance().requestPermission(mMainActivity);

        initAdSdk();
    }

    public void onResume() {
        // 处理应用生命周期
        if (!mInit) return;
        MobclickAgent.onResume(mMainActivity);
        SdkManager.showFloatWindow(mMainActivity);

        // Example: logged in, the player clicks an interstitial and returns, so mJump is true and
        // nothing is shown; a plain background-and-return with mJump false shows the game_awaken
        // interstitial.
        if (mLoggedIn && !mJump) {
            showInterstitialAd("game_awaken");
        }
    }


    public void onPause() {
        // 处理应用生命周期
        if (!mInit) return;
        MobclickAgent.onPause(mMainActivity);
        SdkManager.hideFloatWindow(mMainActivity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mInit) return;
        SdkManager.onActivityResult(mMainActivity, requestCode, resultCode, data);
    }

    public void onDestroy() {
    }
}
