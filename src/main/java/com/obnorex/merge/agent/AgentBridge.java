package com.obnorex.merge.agent;

import com.obnorex.merge.SdkManager;
import com.obnorex.merge.util.LogInfo;

/**
 * What the agents report back: load results, closes, and the channel's user.
 */
public class AgentBridge {
    private static String sChannelUserId;

    public static void setChannelUserId(String uid) {
        sChannelUserId = uid;
        LogInfo.info("channel user " + sChannelUserId);
    }

    /** After a load error: the agent loads that type once more; a second error in a row ends it. */
    public static void cacheAd(String agent, String type) {
        CacheAdUtil util = SdkManager.getAgent(agent);
        // The flag is per agent, not per type. After one type's retry, another type's first error
        // is not retried until some fill clears it.
        if (util.getTryCache()) {
            LogInfo.error(agent + " " + type + " failed again, no more retries");
            return;
        }
        // Set before the load, so an error reported during that load ends the chain instead of
        // retrying again.
        util.setTryCache(true);
        LogInfo.info(agent + " " + type + " retry");
        SdkManager.cache(agent, type);
    }

    /** After a fill: the next load error may be retried again. */
    public static void resetTryCache(String agent, String type) {
        // type is not used; any fill clears the flag for all of the agent's types.
        SdkManager.getAgent(agent).setTryCache(false);
    }

    /** After a close: every agent caches its types again. */
    public static void cacheAd() {
        // Only types with no loaded ad are requested again.
        SdkManager.cacheAll();
    }

    public static void showAdInterstitial(double ecpm) {
        LogInfo.info("interstitial shown ecpm=" + ecpm);
    }

    public static void clickAdInterstitial() {
        LogInfo.info("interstitial clicked");
    }

    public static void adClose(String type) {
        LogInfo.info(type + " closed");
    }
}
