/*
 * Events of one reward video show; SdkManager sends onFail with code -1 when no agent holds a
 * loaded video.
 */
package com.obnorex.merge;

public interface RewardVideoCallback {
    void onAdShow(double ecpm);

    void onAdClose();

    void onVideoComplete();

    void onVideoError(int code, String msg);

    void onReward(String rewardName, String rewardTag, double value);

    void onAdClick();

    void onFail(int code, String msg);
}
