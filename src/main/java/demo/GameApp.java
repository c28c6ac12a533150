/*
 * Runs at process start, before any activity, to hand the platform app id and key to
 * SdkManager.applicationInit as a JSON object.
 */
package demo;

import android.app.Application;
import android.util.Log;

import com.obnorex.merge.SdkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GameApp extends Application {

    private static final String TAG = "GameApp";

    @Override
    public void onCreate() {
        super.onCreate();
        // 启动初始化
        initSdk();
        closeAndroidPDialog();
    }

    private void initSdk() {
        JSONObject jsonParams = new JSONObject();
        // A JSONException here only prints a trace, and applicationInit still runs with whatever
        // keys were added.
        try {
            jsonParams.put("appId", Constants.MI_APP_ID);
            jsonParams.put("appKey", Constants.MI_APP_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkManager.applicationInit(this, jsonParams);
        Log.i(TAG, "全民互动小米初始化成功");
    }

    private void closeAndroidPDialog() {
    }
}
