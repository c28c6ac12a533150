/*
 * Caches and shows full-screen interstitial ads through the Xiaomi mediation SDK as one
 * CacheAdUtil implementation. The banner, message, reward and splash methods do nothing or return
 * fixed values. init starts the SDK once, guarded by static flags shared with CacheXiaomiUtil.
 * cacheInterstitialAd builds the loader once, requests an ad, and on load stores it in
 * mFullScreenInterstitialAd. hasInterstitialCache reports that field, and showInterstitial takes
 * the ad and clears it after showAd, so each loaded ad is shown once. Request, fill, show and
 * click counts go to AdOperateManager keyed by the current ad sid, and load errors and closes call
 * back into AgentBridge.
 */
package com.obnorex.merge.agent.xiaomi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.json.JSONObject;

public class CacheXiaomiVUtil implements CacheAdUtil {
    /**
     * Loader created on the first cacheInterstitialAd and reused by every later load.
     */
    MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;  //竖版全屏插屏
    /**
     * Last loaded ad waiting to be shown; null means nothing is cached. It is set by the load
     * callback and cleared by showInterstitial right after showAd.
     */
    MMFullScreenInterstitialAd mFullScreenInterstitialAd;
    String mPositionName;//广告位置名称，通过此值区分广告位出现在哪个场景。
    /**
     * Overwritten on every cacheInterstitialAd, so the counts made later by the show and click
     * events use the most recent sid.
     */
    String mAdSid;//广告唯一标识
    /**
     * Replaced on every showInterstitial; the listener reads it through CacheXiaomiVUtil.this, so
     * events go to whichever callback was stored last.
     */
    InterstitialCallback interstitialCallback;
    /**
     * These two flags are only stored and returned here; their meaning lives with the callers of
     * the getters and setters.
     */
    private boolean mTryCache;
    private boolean mTryShow;
    @Override
    public void init(JSONObject adConfig) {
        // The shared flag is set before MiMoNewSdk.init runs, so later calls skip init even if it
        // then fails. Only onSuccess sets mHasInitSdkSuccess.
        if (!CacheXiaomiUtil.mHasInitSdk) {
            CacheXiaomiUtil.mHasInitSdk = true;
            // 初始化MIMO广告SDK
            String appId = adConfig.optString("appId");
            MiMoNewSdk.init(SdkInfo.getActivity(), appId, getAppName(SdkInfo.getActivity()),
                    new MIMOAdSdkConfig.Builder()
                            .setDebug(false)    // 调试模式
                            .setStaging(false)  // 沙盒环境
                            .build(), new IMediationConfigInitListener() {
                        @Override
                        public void onSuccess() {
                            LogInfo.info("xiaomiv mediation config init success");
                            CacheXiaomiUtil.mHasInitSdkSuccess = true;
                        }

                        @Override
                        public void onFailed(int code) {
                            LogInfo.info("xiaomiv mediation config init failed:" + code);
                        }
                    });

        }
    }

    /**
     * Returns the app label, from its resource or as plain text; any lookup error is printed and
     * null is returned, and that null is then passed to MiMoNewSdk.init.
     */
    public synchronized static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void cacheBanner(JSONObject adConfig) {

    }

    @Override
    public boolean hasBannerCache() {
        return true;
    }

    @Override
    public void showBanner(JSONObject adConfig, ViewGroup view, FrameLayout eye) {

    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public void cacheInterstitialAd(JSONObject adConfig) {
        String codeId = adConfig.optString("codeId");
        mAdSid = adConfig.optString("adSid");
        // 加载竖版插屏广告
        if (mVerFullScreenInterstitialAd == null) {
            mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(SdkInfo.getActivity().getApplication(), codeId);
            mVerFullScreenInterstitialAd.onCreate();
        }
        //初始化广告请求
        MMAdConfig requestConfig = new MMAdConfig();
        //跳转WAP及其他购物车跳转，需要把支持deeplink设置为true
        requestConfig.supportDeeplink = true;
        //设置图片尺寸
        requestConfig.imageHeight = 1920;
        requestConfig.imageWidth = 1080;
        //设置view的大小
        requestConfig.viewWidth = 1080;
        requestConfig.viewHeight = 1920;
        // The current activity from SdkInfo is handed to the request along with the sizes.
        requestConfig.setInsertActivity(SdkInfo.getActivity());
        // 加载插屏广告
        mVerFullScreenInterstitialAd.load(requestConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                // A null ad is logged and dropped with no fill count, no reset and no new cache
                // call, so the cache stays empty.
                if(fullScreenInterstitialAd==null){
                    LogInfo.error("xiaomiv interstitial load fail ad is null");
                    return;
                }
                // 请求成功: 保存广告以便展示
                AdOperateManager.getInstance().countFill(mAdSid);
                // Fill is counted and the try-cache state for this network and type is reset
                // before the ad is stored.
                AgentBridge.resetTryCache("xiaomiV", "Interstitial");
                mFullScreenInterstitialAd = fullScreenInterstitialAd;
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                // 请求失败
                LogInfo.error("xiaomiv interstitial load fail error:"+error.errorCode+" "+error.errorMessage);
                // On error, the network name and ad type are passed back to AgentBridge.cacheAd.
                AgentBridge.cacheAd("xiaomiV", "Interstitial");
            }
        });
        // The request is counted once per call, right after load is issued, whatever the load
        // later reports.
        AdOperateManager.getInstance().countRequest(mAdSid);
    }

    @Override
    public boolean hasInterstitialCache() {
        try{
            return mFullScreenInterstitialAd!=null;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback interstitialCallback) {
        this.mPositionName=positionName;
        this.interstitialCallback=interstitialCallback;
        try{
            if(mFullScreenInterstitialAd!=null){
                // 设置广告交互监听
                mFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                        // 收到广告展现的回调
                        LogInfo.info("xiaomiv interstitial onAdShown");
                        // The callback always gets 1.0 while AgentBridge gets 0.0 for the same
                        // show event.
                        if(CacheXiaomiVUtil.this.interstitialCallback!=null)CacheXiaomiVUtil.this.interstitialCallback.onAdShow(1.0);
                        AdOperateManager.getInstance().countShow(mPositionName,mAdSid);
                        AgentBridge.showAdInterstitial(0.0);
                    }

                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                        // 收到广告全屏视频播放完毕的回调
                        LogInfo.info("xiaomiv interstitial onAdVideoComplete");
                    }

                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                        // 收到广告点击的回调
                        LogInfo.info("xiaomiv interstitial onAdClick");
                        if(CacheXiaomiVUtil.this.interstitialCallback!=null)CacheXiaomiVUtil.this.interstitialCallback.onAdClicked();
                        AdOperateManager.getInstance().countClick(mPositionName,mAdSid);
                        AgentBridge.clickAdInterstitial();
                    }

                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                        // 收到广告关闭的回调
                        LogInfo.info("xiaomiv interstitial onAdClosed");
                        // On close, AgentBridge is first asked to cache again and told of the
                        // close, and only then is the caller's callback notified.
                        AgentBridge.cacheAd();
                        AgentBridge.adClose("Interstitial");
                        if(CacheXiaomiVUtil.this.interstitialCallback!=null)CacheXiaomiVUtil.this.interstitialCallback.onAdClosed();
                    }

                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd fullScreenInterstitialAd, int i, String s) {
                        // 收到广告渲染失败的回调
                        LogInfo.info("xiaomiv interstitial onAdRenderFail");
                        // A render failure also triggers AgentBridge.cacheAd. The caller gets the
                        // code and message joined by a space, so code 3 with text "err" arrives as
                        // "3 err".
                        AgentBridge.cacheAd();
                        if(CacheXiaomiVUtil.this.interstitialCallback!=null)CacheXiaomiVUtil.this.interstitialCallback.onFail(i+" "+s);
                    }

                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                        // 收到广告全屏视频被跳过的回调
                        LogInfo.info("xiaomiv interstitial onAdVideoSkipped");
                    }
                });
                // 展现广告
                mFullScreenInterstitialAd.showAd(SdkInfo.getActivity());
                // Clearing the field right after showAd makes hasInterstitialCache false at once;
                // the listener set above still gets this ad's events.
                mFullScreenInterstitialAd =null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void cacheMessageAd(JSONObject adConfig) {

    }

    @Override
    public boolean hasMessageCache() {
        return false;
    }

    @Override
    public void showMessageAd(JSONObject adConfig, FrameLayout view, MessageCallback messageCallback) {

    }

    @Override
    public void destroyMessageAd() {

    }

    @Override
    public void cacheRewardVideo(JSONObject adConfig) {

    }

    @Override
    public boolean hasRewardVideoCache() {
        return false;
    }

    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback rewardVideoCallback) {

    }

    @Override
    public boolean getTryCache() {
        return mTryCache;
    }

    @Override
    public void setTryCache(boolean tryCache) {
        mTryCache=tryCache;
    }

    @Override
    public boolean getTryShow() {
        return mTryShow;
    }

    @Override
    public void setTryShow(boolean tryShow) {
        mTryShow=tryShow;
    }

    @Override
    public void showSplash(JSONObject adConfig) {

    }
}
