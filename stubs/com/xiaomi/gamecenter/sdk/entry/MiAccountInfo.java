// Stand-in for the Xiaomi game-center SDK (a sign-in and billing service).
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
    private final String mUid;

    public MiAccountInfo(String uid) {
        mUid = uid;
    }

    public String getUid() {
        return mUid;
    }
}
