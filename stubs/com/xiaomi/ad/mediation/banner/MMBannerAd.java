// Stand-in for the Xiaomi ad-mediation SDK (an ad service): a loaded banner, a placeholder view in
// the given container.
package com.xiaomi.ad.mediation.banner;

import android.graphics.Color;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.Placeholder;

public class MMBannerAd extends Placeholder.InContainer {
    MMBannerAd() {
        super("横幅广告", Color.rgb(170, 80, 0));
    }

    public void show(ViewGroup container, AdBannerActionListener listener) {
        show(container, listener::onAdClick);
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClick();
    }
}
