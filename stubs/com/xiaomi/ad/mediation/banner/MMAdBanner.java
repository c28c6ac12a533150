// Stand-in for the Xiaomi ad-mediation SDK (an ad service): a banner request.
package com.xiaomi.ad.mediation.banner;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.Placeholder;

public class MMAdBanner {
    private final String mCodeId;

    public MMAdBanner(Context context, String codeId) {
        mCodeId = codeId;
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        Placeholder.load(mCodeId, () -> listener.onBannerAdLoaded(new MMBannerAd()), listener::onBannerAdLoadError);
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(MMBannerAd ad);

        void onBannerAdLoadError(MMAdError error);
    }
}
