/*
 * Holds the fixed identifiers that GameApp and AdSdk pass to the SDKs: app id and channel,
 * platform id and key, and the analytics key and channel.
 */
package demo;

public final class Constants {

    public static final String RE_YUN_KEY = "YOUR_RE_YUN_KEY";
    // 渠道
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_CHANNEL = "xmiaa";
    //小米
    public static final String MI_APP_ID = "YOUR_MI_APP_ID";
    public static final String MI_APP_KEY = "YOUR_MI_APP_KEY";
    // 友盟
    public static final String UM_APP_KEY = "YOUR_UM_APP_KEY";
    public static final String UM_CHANNEL = "xmiaa";


}
