package com.obnorex.merge.agent;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;

import org.json.JSONObject;

/**
 * An ad agent: loads ("caches") each ad type from its settings and shows a loaded one.
 */
public interface CacheAdUtil {
    /**
     * Gets the agent's whole settings entry, or null when that entry is not a JSON object.
     */
    void init(JSONObject adConfig);

    /**
     * The cache methods take one type's settings, as SdkManager.adConfig gives them, with codeId
     * and adSid.
     */
    void cacheBanner(JSONObject adConfig);

    /**
     * The has*Cache methods are true while a loaded ad waits. SdkManager only picks agents for
     * which they are true.
     */
    boolean hasBannerCache();

    /**
     * SdkManager always passes eye as null.
     */
    void showBanner(JSONObject adConfig, ViewGroup view, FrameLayout eye);

    void destroyBanner();

    void cacheInterstitialAd(JSONObject adConfig);

    boolean hasInterstitialCache();

    void showInterstitial(String positionName, InterstitialCallback interstitialCallback);

    void cacheMessageAd(JSONObject adConfig);

    boolean hasMessageCache();

    void showMessageAd(JSONObject adConfig, FrameLayout view, MessageCallback messageCallback);

    void destroyMessageAd();

    void cacheRewardVideo(JSONObject adConfig);

    boolean hasRewardVideoCache();

    void showRewardVideo(String positionName, RewardVideoCallback rewardVideoCallback);

    /** Whether a load error of this agent was already retried once. */
    boolean getTryCache();

    void setTryCache(boolean tryCache);

    boolean getTryShow();

    void setTryShow(boolean tryShow);

    void showSplash(JSONObject adConfig);
}
