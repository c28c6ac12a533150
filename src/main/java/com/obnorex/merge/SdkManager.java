/*
 * Routes the game's ad and channel calls to adapters built from a JSON asset. applicationInit must
 * run first: it reads the settings into sAdSettings and creates sChannel, which init and every
 * channel call then use. init stores the activity, builds one adapter per known name under
 * "agents", and starts loads for every type. A show picks the first agent with settings and a
 * loaded ad of that type. If none has one, it asks all agents to load that type and fails the
 * caller at once. Closes reported through AgentBridge reload every type.
 */
package com.obnorex.merge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.ChannelUtil;
import com.obnorex.merge.agent.xiaomi.CacheXiaomiUtil;
import com.obnorex.merge.agent.xiaomi.CacheXiaomiVUtil;
import com.obnorex.merge.agent.xiaomi.ChannelUtilXiaomi;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.umeng.commonsdk.UMConfigure;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * The game's one entry to the channel agent and the ad agents. The ad settings come from
 * AD_SETTINGS in assets: under "agents", each agent's MIMO appId and, per ad type, its codeId
 * and adSid; under "extraParams", the values that getExtraParams gives.
 */
public class SdkManager {
    /**
     * Asset name opened by applicationInit; the whole file is parsed as one JSON object.
     */
    public static final String AD_SETTINGS = "ad_config.json";
    /**
     * Types that cacheAll keeps loaded; Splash is absent because showSplash loads and shows in one
     * step.
     */
    private static final String[] CACHED_TYPES = {"Interstitial", "RewardVideo", "Banner", "Message"};

    /**
     * Starts as an empty object, so adConfig returns null and getExtraParams returns "" when the
     * asset was never read or failed to parse.
     */
    static JSONObject sAdSettings = new JSONObject();
    /**
     * A LinkedHashMap keeps the order in which init registered the agents, and find and showSplash
     * try them in that order, so an earlier agent wins a tie.
     */
    private static final Map<String, CacheAdUtil> sAgents = new LinkedHashMap<>();
    /**
     * Null until applicationInit, so the channel methods below throw NullPointerException if
     * called before it.
     */
    private static ChannelUtil sChannel;
    /**
     * Bottom container for message ads, reused while the activity stays the same.
     */
    private static FrameLayout sMessageContainer;

    public static void applicationInit(Context context, JSONObject channelSettings) {
        try (InputStream in = context.getAssets().open(AD_SETTINGS)) {
            // The "\A" delimiter makes Scanner return the whole stream as one token; an empty file
            // makes next() throw, which the catch below handles.
            sAdSettings = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            // On any read or parse failure the previous settings stay in place, so with no earlier
            // success init creates no agents.
            LogInfo.error("ad settings not read: " + e);
        }
        // The channel adapter is created even when the ad settings could not be read.
        sChannel = new ChannelUtilXiaomi();
        sChannel.applicationInit(context, channelSettings);
    }

    public static void init(Activity activity, String appId, String channel, boolean debug) {
        LogInfo.info("init appId=" + appId + " channel=" + channel + " debug=" + debug);
        SdkInfo.setActivity(activity);
        // section returns an empty object when "agents" is missing, so the loop then registers
        // nothing.
        for (Iterator<String> names = section(sAdSettings, "agents").keys(); names.hasNext(); ) {
            String name = names.next();
            // Only the names "xiaomiV" and "xiaomi" map to adapters; any other name is logged and
            // skipped.
            CacheAdUtil agent = "xiaomiV".equals(name) ? new CacheXiaomiVUtil()
                    : "xiaomi".equals(name) ? new CacheXiaomiUtil() : null;
            if (agent == null) {
                LogInfo.error("unknown ad agent " + name);
                continue;
            }
            // A null type makes adConfig return the agent's whole settings object, including its
            // MIMO appId.
            agent.init(adConfig(name, null));
            sAgents.put(name, agent);
        }
        // This runs after every agent is registered, so cacheAll starts the first load of each
        // type on all of them.
        AgentBridge.cacheAd();
    }

    public static void initUM(Activity activity, String appKey, String channel) {
        UMConfigure.init(activity, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static CacheAdUtil getAgent(String name) {
        return sAgents.get(name);
    }

    /** The settings of an agent, or of one ad type of it: null when it has none. */
    public static JSONObject adConfig(String agent, String type) {
        // Example: adConfig("xiaomi", "Banner") returns agents.xiaomi.Banner. A missing agent or
        // type gives null, and a null type gives agents.xiaomi itself.
        JSONObject settings = section(sAdSettings, "agents").optJSONObject(agent);
        return settings == null || type == null ? settings : settings.optJSONObject(type);
    }

    private static JSONObject section(JSONObject settings, String name) {
        JSONObject section = settings.optJSONObject(name);
        // The fallback is a fresh object that is never stored, so anything written into it is
        // lost.
        return section == null ? new JSONObject() : section;
    }

    public static void cache(String agent, String type) {
        CacheAdUtil util = sAgents.get(agent);
        JSONObject config = adConfig(agent, type);
        // An unregistered agent, or a type with no settings, loads nothing. A type outside the
        // switch, such as "Splash", also does nothing.
        if (util == null || config == null) {
            return;
        }
        // type must not be null: adConfig would then return the agent's whole settings, and
        // switching on a null String throws NullPointerException.
        switch (type) {
            case "Interstitial":
                util.cacheInterstitialAd(config);
                break;
            case "RewardVideo":
                util.cacheRewardVideo(config);
                break;
            case "Banner":
                util.cacheBanner(config);
                break;
            case "Message":
                util.cacheMessageAd(config);
                break;
        }
    }

    /** Every agent caches each type that it has settings for and holds no loaded ad of. */
    public static void cacheAll() {
        for (Map.Entry<String, CacheAdUtil> agent : sAgents.entrySet()) {
            for (String type : CACHED_TYPES) {
                // Types with an ad already held are skipped, so a loaded ad is never replaced.
                // cache then skips types that have no settings.
                if (!hasCache(agent.getValue(), type)) {
                    cache(agent.getKey(), type);
                }
            }
        }
    }

    private static boolean hasCache(CacheAdUtil agent, String type) {
        switch (type) {
            case "Interstitial":
                return agent.hasInterstitialCache();
            case "RewardVideo":
                return agent.hasRewardVideoCache();
            case "Banner":
                return agent.hasBannerCache();
            // Any type other than the first three is treated as Message; callers here pass only
            // the four CACHED_TYPES values.
            default:
                return agent.hasMessageCache();
        }
    }

    /** The first agent with settings for type and a loaded ad of it; null when none. */
    private static String find(String type) {
        for (Map.Entry<String, CacheAdUtil> agent : sAgents.entrySet()) {
            // Both checks are needed: an adapter may report a held ad for a type it has no
            // settings for.
            if (adConfig(agent.getKey(), type) != null && hasCache(agent.getValue(), type)) {
                return agent.getKey();
            }
        }
        return null;
    }

    /** As find, and with none ready, every agent caches type again. */
    private static String ready(String type) {
        String found = find(type);
        // Loads are asynchronous, so this call still returns null; a later show can find the ad
        // once a load completes.
        if (found == null) {
            LogInfo.info("no " + type + " ready");
            for (String agent : sAgents.keySet()) {
                cache(agent, type);
            }
        }
        return found;
    }

    public static boolean isInterstitialReady() {
        return find("Interstitial") != null;
    }

    public static void showInterstitial(String positionName, InterstitialCallback callback) {
        String agent = ready("Interstitial");
        if (agent == null) {
            // The failure is reported synchronously, before the loads just requested can finish.
            callback.onFail("no interstitial ready");
        } else {
            sAgents.get(agent).showInterstitial(positionName, callback);
        }
    }

    public static void showRewardVideo(String positionName, RewardVideoCallback callback) {
        String agent = ready("RewardVideo");
        if (agent == null) {
            callback.onFail(-1, "no reward video ready");
        } else {
            sAgents.get(agent).showRewardVideo(positionName, callback);
        }
    }

    public static void showBanner(String positionName, ViewGroup container) {
        String agent = ready("Banner");
        if (agent != null) {
            // The type's settings go with the call; the third argument is null.
            sAgents.get(agent).showBanner(adConfig(agent, "Banner"), container, null);
        }
    }

    public static void hideBanner() {
        // Every agent is asked; each adapter's destroyBanner decides whether it has a banner on
        // screen.
        for (CacheAdUtil agent : sAgents.values()) {
            agent.destroyBanner();
        }
    }

    /** Shows a message ad in a container along the bottom of the activity. */
    public static void showMessageAdWithDPOnBottom(String positionName, MessageCallback callback) {
        String agent = ready("Message");
        if (agent == null) {
            callback.onFail("no message ad ready");
            return;
        }
        Activity activity = SdkInfo.getActivity();
        // getContext returns the activity the container was built with, so a new activity gets a
        // new container instead of one attached to an old window.
        if (sMessageContainer == null || sMessageContainer.getContext() != activity) {
            sMessageContainer = new FrameLayout(activity);
            // The container spans the width, wraps its height and sits at the bottom over the
            // existing content.
            activity.addContentView(sMessageContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        sAgents.get(agent).showMessageAd(adConfig(agent, "Message"), sMessageContainer, callback);
    }

    public static void hideMessageAd() {
        for (CacheAdUtil agent : sAgents.values()) {
            agent.destroyMessageAd();
        }
    }

    /**
     * No load check here: the first agent with "Splash" settings loads and shows at once, and the
     * others are not tried.
     */
    public static void showSplash(String positionName) {
        for (String agent : sAgents.keySet()) {
            JSONObject config = adConfig(agent, "Splash");
            if (config != null) {
                sAgents.get(agent).showSplash(config);
                return;
            }
        }
    }

    /** The value that the ad settings give for key, "" when they give none. */
    public static String getExtraParams(String key) {
        return section(sAdSettings, "extraParams").optString(key);
    }

    public static void channelLogin(Activity activity, LoginCallback callback) {
        // All channel calls below need applicationInit to have set sChannel.
        sChannel.login(activity, callback);
    }

    public static void exitGame(Activity activity) {
        sChannel.exitGame(activity);
    }

    public static void showFloatWindow(Activity activity) {
        sChannel.showFloatWindow(activity);
    }

    public static void hideFloatWindow(Activity activity) {
        sChannel.hideFloatWindow(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sChannel.onActivityResult(activity, requestCode, resultCode, data);
    }
}
