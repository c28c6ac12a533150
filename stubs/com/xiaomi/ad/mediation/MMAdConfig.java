// Stand-in for the Xiaomi ad-mediation SDK (an ad service): the settings of an ad request.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageHeight;
    public int imageWidth;
    public int viewWidth;
    public int viewHeight;
    public Activity insertActivity;
    public ViewGroup splashContainer;

    public void setInsertActivity(Activity activity) {
        insertActivity = activity;
    }

    public void setSplashContainer(ViewGroup container) {
        splashContainer = container;
    }
}
