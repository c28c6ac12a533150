// Stand-in for the Xiaomi ad-mediation SDK (an ad service): a loaded template (feed) ad, a
// placeholder view in the given container.
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.Placeholder;

public class MMTemplateAd extends Placeholder.InContainer {
    MMTemplateAd() {
        super("信息流广告", Color.rgb(0, 105, 120));
    }

    public void showAd(ViewGroup container, TemplateAdInteractionListener listener) {
        show(container, listener::onAdClicked);
        listener.onAdShow();
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClicked();
    }
}
