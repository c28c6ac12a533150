/*
 * A static slot for the current activity, read by ad adapters for contexts and containers; it
 * stays null until set.
 */
package com.obnorex.merge.util;

import android.app.Activity;

public class SdkInfo {
    private static Activity sActivity;

    /** The activity given to SdkManager.init. */
    public static Activity getActivity() {
        return sActivity;
    }

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }
}
