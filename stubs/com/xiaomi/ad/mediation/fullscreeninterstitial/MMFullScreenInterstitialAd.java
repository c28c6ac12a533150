// Stand-in for the Xiaomi ad-mediation SDK (an ad service): a loaded full-screen interstitial, shown
// as a placeholder dialog; it cannot render over a finishing activity.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.graphics.Color;

import com.xiaomi.ad.mediation.Placeholder;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener mListener;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        if (activity.isFinishing()) {
            Placeholder.MAIN.post(() -> mListener.onAdRenderFail(this, -1, "activity is finishing"));
            return;
        }
        Placeholder.dialog(activity, "插屏广告", Color.rgb(120, 40, 140),
                () -> mListener.onAdClicked(this), () -> mListener.onAdClosed(this));
        mListener.onAdShown(this);
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }
}
