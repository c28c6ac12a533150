// Stand-in for the Xiaomi game-center SDK (a sign-in and billing service).
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    private String mAppId;
    private String mAppKey;

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    @Override
    public String toString() {
        return "appId=" + mAppId + " appKey=" + mAppKey;
    }
}
