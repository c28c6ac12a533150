/*
 * Exposes static entry points that the game script calls and callbacks that send results back to
 * it. Each entry point posts its work to the main looper through m_Handler, so splash updates, ads
 * and login run on the UI thread whichever thread the script calls from. Splash methods act on
 * MainActivity.mSplashDialog and ad and login methods on the AdSdk singleton. AdSdk reports
 * outcomes through rewardAsyncCallback and loginAsyncCallback, which also post before calling
 * ExportJavaFunction.CallBackToJS.
 */
package demo;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

    /**
     * Assigned by MainActivity.onCreate; showPrivacyPolicy dereferences it.
     */
    public static MainActivity mMainActivity = null;
    /**
     * Bound to the main looper, so each Runnable posted here runs on the UI thread in posting
     * order.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    public static void setFontColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException otherwise, inside the posted Runnable on the UI thread.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }

    public static void showPrivacyPolicy() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.showWebViewDialog(2);
            }
        });
    }

    public static void setTips(final JSONArray paramArray) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Copies the script's array into a String array; a JSONException aborts the
                    // whole copy, so the splash keeps its previous tips.
                    String[] tips = new String[paramArray.length()];
                    for (int i = 0; i < paramArray.length(); i++) {
                        tips[i] = paramArray.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(tips);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void bgColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }


    public static void loading(final double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates toward zero, so 42.9 becomes 42.
                MainActivity.mSplashDialog.setPercent((int)percent);
            }
        });
    }

    public static void showTextInfo(final boolean isShow) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(isShow);
            }
        });
    }

    public static void showBannerAd() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().showBannerAd();
            }
        });
    }

    public static void hideBannerAd() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().hideBannerAd();
            }
        });
    }

    /**
     * Runs AdSdk.login on the UI thread; the result comes back later through loginAsyncCallback,
     * not as a return value.
     */
    public static void doLogin() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().login();
            }
        });
    }

    public static void doPay() {}

    public static void sendRoleInfo(String id, String name, int level) {}

    public static void getVerifiedInfo() {}

    public static void showInterstitialAd(final String str) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().showInterstitialAd(str);
            }
        });
    }

    public static void showInterstitialVideoAd() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().showInterstitialVideoAd();
            }
        });
    }

    /**
     * The reward outcome returns later through rewardAsyncCallback.
     */
    public static void showRewardVideoAd() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().showRewardVideoAd();
            }
        });
    }

    public static void showFeedAd() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().showFeedAd();
            }
        });
    }

    public static void hideFeedAd() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().hideFeedAd();
            }
        });
    }

    public static void showNativeAd() {}

    public static void showSplashAd() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().showSplashAd();
            }
        });
    }

    public static void onEvent(final String s, final String v) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // An empty value selects the single-argument event: ("level_start", "") records
                // only the id, while ("level_start", "3") also attaches 3; a null value throws a
                // NullPointerException here.
                if (v.isEmpty()) {
                    AdSdk.getInstance().onEvent(s);
                } else {
                    AdSdk.getInstance().onEvent(s, v);
                }

            }
        });
    }

    public static void showMoreGame() {}

    public static void exitGame() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().exitGame();
            }
        });
    }

    public static void onUserAgreed() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().onUserAgreed();
            }
        });
    }

    /**
     * Starts the ad SDK without the agreement and permission steps that onUserAgreed runs first.
     */
    public static void initAdSdk() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().initAdSdk();
            }
        });
    }

    /***
     * JS回调方法
     */

    public static void rewardAsyncCallback(final String json) {
        // Empty strings are dropped before anything is posted; otherwise the string is parsed only
        // to log its value field, and a parse failure is just printed.
        if (json.isEmpty()) return;
        try {
            JSONObject jsonParam = new JSONObject(json);
            Log.d("JSBridge", "java: " + jsonParam.getString("value"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Wraps the raw string under value, so a reward result of 4 reaches the script as
                // {"value":"4"}.
                JSONObject jsonParam = new JSONObject();
                try {
                    jsonParam.put("value", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExportJavaFunction.CallBackToJS(JSBridge.class, "rewardAsyncCallback", jsonParam.toString());
            }
        });
    }

    public static void loginAsyncCallback(final String json) {
        // Unlike rewardAsyncCallback, the login string is passed through unwrapped, for example
        // 1:0:ok, and only an empty string is dropped.
        if (json.isEmpty()) return;

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "loginAsyncCallback", json);
            }
        });
    }

}
