/*
 * Each ad type here goes through load, hold, show once and reload. A cache call saves the adSid
 * and creates the type's loader on first use. It then starts an asynchronous load and counts a
 * request. On success the listener counts a fill, clears the agent's retry flag through
 * AgentBridge and holds the ad. On error it logs and asks AgentBridge for one retry. A show moves
 * the held ad out so it is shown only once and counts shows and clicks. Closes go through closed,
 * which makes every agent load again. Splash is loaded and shown in one call and never held.
 */
package com.obnorex.merge.agent.xiaomi;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.banner.MMAdBanner;
import com.xiaomi.ad.mediation.banner.MMBannerAd;
import com.xiaomi.ad.mediation.rewardvideo.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideo.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splash.MMAdSplash;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.json.JSONObject;

/**
 * Xiaomi mediation adapter for reward video, banner, message (feed) and splash ads; it reports no
 * interstitial. init and the retry flags come from CacheXiaomiVUtil, and the MIMO init flags
 * below are shared with it, so the SDK is initialised once for both adapters.
 */
public class CacheXiaomiUtil extends CacheXiaomiVUtil {
    public static boolean mHasInitSdk;
    public static boolean mHasInitSdkSuccess;
    /**
     * Agent name sent to AgentBridge; it must match this adapter's key under "agents" in
     * SdkManager.
     */
    private static final String AGENT = "xiaomi";

    /**
     * Created on the first cacheRewardVideo and reused, so only the first codeId seen takes
     * effect.
     */
    MMAdRewardVideo mAdRewardVideo;
    /**
     * Loaded video waiting to be shown; null means none, which is what hasRewardVideoCache
     * reports.
     */
    MMRewardVideoAd mRewardVideoAd;
    /**
     * Replaced on each cache call, so counts use the adSid of the latest load.
     */
    String mRewardAdSid;
    MMAdBanner mAdBanner;
    MMBannerAd mBannerAd;
    /**
     * Banner on screen, kept apart from mBannerAd so a new banner can load while this one shows,
     * and so destroyBanner knows what to remove.
     */
    MMBannerAd mShownBannerAd;
    String mBannerAdSid;
    MMAdTemplate mAdTemplate;
    MMTemplateAd mTemplateAd;
    /**
     * Message ad on screen, which destroyMessageAd removes.
     */
    MMTemplateAd mShownTemplateAd;
    String mMessageAdSid;
    /**
     * Saved so destroyMessageAd can report the close to the caller of showMessageAd.
     */
    MessageCallback mMessageCallback;

    private void loaded(String type, String adSid) {
        // A fill is counted before the retry flag is cleared, so the next load error of any type
        // may be retried once.
        AdOperateManager.getInstance().countFill(adSid);
        AgentBridge.resetTryCache(AGENT, type);
    }

    private void loadError(String type, MMAdError error) {
        LogInfo.error("xiaomi " + type + " load fail error:" + error.errorCode + " " + error.errorMessage);
        // AgentBridge retries once and stops on a second error in a row, so a codeId that always
        // fails is requested twice.
        AgentBridge.cacheAd(AGENT, type);
    }

    private void closed(String type) {
        // Every agent reloads each missing type before the close is logged.
        AgentBridge.cacheAd();
        AgentBridge.adClose(type);
    }

    @Override
    public void cacheRewardVideo(JSONObject adConfig) {
        mRewardAdSid = adConfig.optString("adSid");
        if (mAdRewardVideo == null) {
            // The application context comes from SdkInfo's activity, so init must have stored an
            // activity first.
            mAdRewardVideo = new MMAdRewardVideo(SdkInfo.getActivity().getApplication(), adConfig.optString("codeId"));
        }
        mAdRewardVideo.load(new MMAdConfig(), new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                loaded("RewardVideo", mRewardAdSid);
                mRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                loadError("RewardVideo", error);
            }
        });
        // A request is counted on every call, whatever the load's outcome.
        AdOperateManager.getInstance().countRequest(mRewardAdSid);
    }

    @Override
    public boolean hasRewardVideoCache() {
        return mRewardVideoAd != null;
    }

    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback rewardVideoCallback) {
        if (mRewardVideoAd == null) {
            // Returns without telling the callback; SdkManager only calls this after find saw a
            // held video.
            return;
        }
        mRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                LogInfo.info("xiaomi reward video onAdShown");
                // The ecpm is reported as a fixed 1.0, not taken from the ad.
                rewardVideoCallback.onAdShow(1.0);
                AdOperateManager.getInstance().countShow(positionName, mRewardAdSid);
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                rewardVideoCallback.onAdClick();
                AdOperateManager.getInstance().countClick(positionName, mRewardAdSid);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                rewardVideoCallback.onVideoComplete();
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad) {
                // The position name is passed as rewardName, the adSid as rewardTag, and the value
                // is a fixed 1.0.
                rewardVideoCallback.onReward(positionName, mRewardAdSid, 1.0);
            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                // The reload starts before the game hears of the close.
                closed("RewardVideo");
                rewardVideoCallback.onAdClose();
            }
        });
        // Each loaded ad is shown once; a close caches the next one.
        mRewardVideoAd.showAd(SdkInfo.getActivity());
        mRewardVideoAd = null;
    }

    @Override
    public void cacheBanner(JSONObject adConfig) {
        // Same pattern as cacheRewardVideo: the loader is made once, and adSid and the held ad are
        // replaced per load.
        mBannerAdSid = adConfig.optString("adSid");
        if (mAdBanner == null) {
            mAdBanner = new MMAdBanner(SdkInfo.getActivity().getApplication(), adConfig.optString("codeId"));
        }
        mAdBanner.load(new MMAdConfig(), new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(MMBannerAd ad) {
                loaded("Banner", mBannerAdSid);
                mBannerAd = ad;
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                loadError("Banner", error);
            }
        });
        AdOperateManager.getInstance().countRequest(mBannerAdSid);
    }

    @Override
    public boolean hasBannerCache() {
        return mBannerAd != null;
    }

    @Override
    public void showBanner(JSONObject adConfig, ViewGroup view, FrameLayout eye) {
        if (mBannerAd == null) {
            return;
        }
        // The ad is moved out before show, so hasBannerCache turns false at once and the next
        // cacheAll loads a replacement.
        mShownBannerAd = mBannerAd;
        mBannerAd = null;
        mShownBannerAd.show(view, new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                // Counted under the position "Banner" with whatever mBannerAdSid holds when the
                // callback runs.
                AdOperateManager.getInstance().countShow("Banner", mBannerAdSid);
            }

            @Override
            public void onAdClick() {
                AdOperateManager.getInstance().countClick("Banner", mBannerAdSid);
            }
        });
    }

    @Override
    public void destroyBanner() {
        // Does nothing when no banner is shown, so a second hide neither destroys nor reloads
        // anything.
        if (mShownBannerAd != null) {
            mShownBannerAd.destroy();
            mShownBannerAd = null;
            // The close reloads every agent's types, including a new banner.
            closed("Banner");
        }
    }

    @Override
    public void cacheMessageAd(JSONObject adConfig) {
        mMessageAdSid = adConfig.optString("adSid");
        if (mAdTemplate == null) {
            mAdTemplate = new MMAdTemplate(SdkInfo.getActivity().getApplication(), adConfig.optString("codeId"));
        }
        mAdTemplate.load(new MMAdConfig(), new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(MMTemplateAd ad) {
                loaded("Message", mMessageAdSid);
                mTemplateAd = ad;
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                loadError("Message", error);
            }
        });
        AdOperateManager.getInstance().countRequest(mMessageAdSid);
    }

    @Override
    public boolean hasMessageCache() {
        return mTemplateAd != null;
    }

    @Override
    public void showMessageAd(JSONObject adConfig, FrameLayout view, MessageCallback messageCallback) {
        if (mTemplateAd == null) {
            return;
        }
        // Saved together with mShownTemplateAd, so destroyMessageAd always has the callback from
        // the same show call.
        mMessageCallback = messageCallback;
        mShownTemplateAd = mTemplateAd;
        // Cleared before showing, so the same template ad cannot be shown twice.
        mTemplateAd = null;
        mShownTemplateAd.showAd(view, new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdShow() {
                messageCallback.onAdShow();
                AdOperateManager.getInstance().countShow("Message", mMessageAdSid);
            }

            @Override
            public void onAdClicked() {
                messageCallback.onAdClicked();
                AdOperateManager.getInstance().countClick("Message", mMessageAdSid);
            }
        });
    }

    @Override
    public void destroyMessageAd() {
        if (mShownTemplateAd != null) {
            mShownTemplateAd.destroy();
            mShownTemplateAd = null;
            // The reload and the "Message closed" log come before the caller's onAdClosed.
            closed("Message");
            mMessageCallback.onAdClosed();
        }
    }

    /** Loads and shows the splash ad at once, over the whole activity, until it closes. */
    @Override
    public void showSplash(JSONObject adConfig) {
        // Splash uses its own adSid and a new loader per call; nothing is held.
        String adSid = adConfig.optString("adSid");
        Activity activity = SdkInfo.getActivity();
        FrameLayout container = new FrameLayout(activity);
        // A full-screen container is placed over the content for the splash ad.
        activity.addContentView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MMAdConfig splashConfig = new MMAdConfig();
        // The SDK draws the splash into the container passed through the config.
        splashConfig.setSplashContainer(container);
        new MMAdSplash(activity, adConfig.optString("codeId")).load(splashConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                // No separate load callback exists here, so the fill is counted when the ad shows.
                AdOperateManager.getInstance().countFill(adSid);
                AdOperateManager.getInstance().countShow("Splash", adSid);
            }

            @Override
            public void onAdClick() {
                AdOperateManager.getInstance().countClick("Splash", adSid);
            }

            @Override
            public void onAdDismissed() {
                ((ViewGroup) container.getParent()).removeView(container);
                // Only logs the close; splash is not reloaded.
                AgentBridge.adClose("Splash");
            }

            @Override
            public void onError(MMAdError error) {
                // A failed splash is logged and removed, with no retry.
                LogInfo.error("xiaomi splash load fail error:" + error.errorCode + " " + error.errorMessage);
                ((ViewGroup) container.getParent()).removeView(container);
            }
        });
        AdOperateManager.getInstance().countRequest(adSid);
    }

    /**
     * Interstitials are not supported here: nothing loads, and hasInterstitialCache is false, so
     * SdkManager.find never picks this adapter for them.
     */
    @Override
    public void cacheInterstitialAd(JSONObject adConfig) {
    }

    @Override
    public boolean hasInterstitialCache() {
        return false;
    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback interstitialCallback) {
    }
}
