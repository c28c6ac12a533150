package com.obnorex.merge.agent.xiaomi.util;

/**
 * The Xiaomi channel's ids, set by ChannelUtilXiaomi.applicationInit.
 */
public class Config {
    /**
     * Static fields are null until ChannelUtilXiaomi.applicationInit sets them.
     */
    public static String APP_ID;
    public static String APP_KEY;
}
