// Stand-in for the Xiaomi ad-mediation SDK (an ad service): a splash ad. load shows it at once in
// the config's splash container, as a placeholder view that closes itself after SHOW_MS.
package com.xiaomi.ad.mediation.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.Placeholder;

public class MMAdSplash extends Placeholder.InContainer {
    public static final long SHOW_MS = 5000;
    private final String mCodeId;

    public MMAdSplash(Context context, String codeId) {
        super("开屏广告", Color.rgb(25, 35, 90));
        mCodeId = codeId;
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        Placeholder.load(mCodeId, () -> {
            show(config.splashContainer, listener::onAdClick);
            listener.onAdShow();
            Placeholder.MAIN.postDelayed(() -> {
                destroy();
                listener.onAdDismissed();
            }, SHOW_MS);
        }, listener::onError);
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onError(MMAdError error);
    }
}
