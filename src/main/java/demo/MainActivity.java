/*
 * Hosts the game: onCreate shows the splash and the user agreement, then loads config.ini and
 * checks network and updates before initEngine builds the engine view and hands the activity to
 * AdSdk. Update checking reports through a ValueCallback. Without a network a settings dialog
 * appears, and its result re-runs the check through onActivityResult. The isLoad flag, set during
 * engine setup, keeps lifecycle calls from reaching the plugin and, except onDestroy, AdSdk before
 * they exist.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.nornenix.game.wlzsjh.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";

    private IPlugin mPlugin = null;                 //游戏插件
    private IPluginRuntimeProxy mProxy = null;    //Runtime callback给插件的接口

    public final static int AR_CHECK_UPDATE = 1; //检查更新返回

    /**
     * Becomes true near the end of initEngine; lifecycle overrides return early while it is false,
     * because mPlugin is still null.
     */
    boolean isLoad = false;
    boolean isExit = false;

    public static SplashDialog mSplashDialog;
    public FrameLayout mBannerLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature has to run before any content view is set, so it comes ahead of
        // initEngine's setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        JSBridge.mMainActivity = this;

        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        // The agreement dialog does not block the update check that follows; both proceed at once,
        // and the engine may load before the player answers.
        alertUserAgreement();

        //先检查升级,升级完成后初始化view并创建游戏服务，升级失败退出应用
        checkApkUpdate(this);
    }

    public void initEngine() {
        // The runtime proxy is attached before options are set and the plugin is initialised; the
        // view is taken only after init.
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        mPlugin.game_plugin_init(3);//支持的屏幕模式1横屏，2竖屏，3自动
        View view = mPlugin.game_plugin_get_view();

        setContentView(R.layout.activity_main);
        FrameLayout frameLayout = findViewById(R.id.game_container);
        frameLayout.addView(view);
        mBannerLayout = findViewById(R.id.express_container);

        isLoad = true;
        AdSdk.getInstance().init(MainActivity.this);


        //横屏状态也能刘海区域
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    public boolean isOpenNetwork(Context pContext) {

        // When config turns network checking off, the device is reported online without querying
        // ConnectivityManager.
        if(false == config.GetInstance().m_bCheckNetwork)
        {
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three must hold: an active network that is both available and connected; otherwise
        // the update flow shows the settings dialog.
        if(connManager.getActiveNetworkInfo() == null
                || !connManager.getActiveNetworkInfo().isAvailable()
                || !connManager.getActiveNetworkInfo().isConnected()) {
            return false;
        }
        return true;
    }

    public void settingNetwork(final Context pContext, final int p_nType) {
        AlertDialog.Builder builder=new AlertDialog.Builder(pContext);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent;
                    // Build.VERSION.SDK is the API level as a string; above 10 the public wireless
                    // settings action is used, and on older levels the settings component is
                    // addressed directly.
                    if(Integer.valueOf(Build.VERSION.SDK).intValue() > 10 ){
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp= new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity)pContext).startActivityForResult(intent, p_nType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Declining closes the activity, and setCanceledOnTouchOutside below keeps an
                // outside tap from dismissing the dialog without a choice.
                dialog.cancel();
                ((Activity)pContext).finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void checkApkUpdate(final Context pContext, final ValueCallback<Integer> callback) {
        if(isOpenNetwork(pContext))
        {
            // The property defaults to "0" when absent; any other value hands the check to
            // AutoUpdateAPK, whose result is forwarded as is.
            if(!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
                //需要自己管理update
                Log.e("0", "==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(pContext, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer integer) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(integer);
                    }
                });
            }
            else
            {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);//直接执行onReceive()
            }
        }
        else
        {
            // No callback is made on this branch; the flow resumes from the settings result in
            // onActivityResult or ends when the player declines.
            settingNetwork(pContext, AR_CHECK_UPDATE);
        }
    }

    public void checkApkUpdate(final Context pContext)
    {
        // 初始化config
        InputStream mIs = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(mIs);
        // 初始化config结束
        checkApkUpdate(pContext, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer integer) {
                if (integer == 1) {
                    initEngine();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The update re-check runs before the isLoad guard, because this is the case where the
        // engine has not been built yet.
        if (requestCode == AR_CHECK_UPDATE) {
            checkApkUpdate(this);
        }

        if (!isLoad) {
            return;
        }
        AdSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isLoad) {
            return;
        }
        mPlugin.game_plugin_onPause();
        AdSdk.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoad) {
            return;
        }
        mPlugin.game_plugin_onResume();
        AdSdk.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        // AdSdk.onDestroy runs even when the engine never loaded; only the plugin teardown is
        // guarded.
        AdSdk.getInstance().onDestroy();
        super.onDestroy();
        if (!isLoad) {
            return;
        }
        mPlugin.game_plugin_onDestory();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void alertUserAgreement() {
        SharedPreferences prefs = getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
        // The flag is kept in private preferences under the same name as the file, so the dialog
        // appears only until the player agrees once.
        boolean agreed = prefs.getBoolean("userAgreementResult", false);

        if (agreed) {
            // 用户已同意
            MiCommplatform.getInstance().requestPermission(this);
            MiCommplatform.getInstance().onUserAgreed(this);
        } else {
            // 提示用户同意
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("重要提示");
            builder.setMessage("请同意用户协议");
            builder.setPositiveButton("同意", (dialog, which) -> {
                // 用户同意后的操作
                MiCommplatform.getInstance().requestPermission(this);
                MiCommplatform.getInstance().onUserAgreed(this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("userAgreementResult", true);
                editor.apply();
                dialog.dismiss();
            });
            builder.setNegativeButton("拒绝", (dialog, which) -> {
                // 用户拒绝时的操作
                dialog.dismiss();
                // Refusal kills the whole process right after dismissing, rather than finishing
                // the activity.
                android.os.Process.killProcess(android.os.Process.myPid());
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * type 2 is the privacy policy, the page shipped in assets.
     */
    public void showWebViewDialog(final int type) {
        // The page always comes from the bundled asset and is shown in a dialog whose close button
        // just dismisses it.
        WebView webView = new WebView(this);
        webView.loadUrl("file:///android_asset/privacy_policy.html");
        new AlertDialog.Builder(this).setView(webView).setPositiveButton("关闭", null).show();
    }
}
