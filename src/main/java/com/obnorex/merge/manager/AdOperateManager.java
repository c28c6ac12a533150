/*
 * Keeps one process-wide counter per event kind and adSid, and logs each new total. getInstance
 * creates the instance lazily under the class lock. Each count method builds a "kind adSid" key,
 * increments it and logs "count key=n", with " at position" added for shows and clicks.
 */
package com.obnorex.merge.manager;

import com.obnorex.merge.util.LogInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the requests, fills, shows and clicks of each ad, keyed by its adSid.
 */
public class AdOperateManager {
    private static AdOperateManager mInstance;
    /**
     * Keys are "kind adSid", so the position is not part of a key: shows of one adSid at two
     * positions share one count.
     */
    private final Map<String, Integer> mCounts = new HashMap<>();

    /**
     * The class lock makes two first callers get the same instance.
     */
    public static synchronized AdOperateManager getInstance() {
        if (mInstance == null) {
            mInstance = new AdOperateManager();
        }
        return mInstance;
    }

    public void countRequest(String adSid) {
        count("request", adSid, "");
    }

    public void countFill(String adSid) {
        count("fill", adSid, "");
    }

    public void countShow(String positionName, String adSid) {
        count("show", adSid, positionName);
    }

    public void countClick(String positionName, String adSid) {
        count("click", adSid, positionName);
    }

    /**
     * Example: two countShow("pos", "a") calls log "count show a=1 at pos" and then "count show
     * a=2 at pos". An empty position adds no suffix; a null one throws on isEmpty.
     */
    private synchronized void count(String kind, String adSid, String positionName) {
        String key = kind + " " + adSid;
        Integer n = mCounts.get(key);
        mCounts.put(key, n == null ? 1 : n + 1);
        LogInfo.info("count " + key + "=" + mCounts.get(key) + (positionName.isEmpty() ? "" : " at " + positionName));
    }
}
