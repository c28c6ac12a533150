// Stand-in for the Xiaomi ad-mediation SDK (an ad service): a reward video request.
package com.xiaomi.ad.mediation.rewardvideo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.Placeholder;

public class MMAdRewardVideo {
    private final String mCodeId;

    public MMAdRewardVideo(Context context, String codeId) {
        mCodeId = codeId;
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        Placeholder.load(mCodeId, () -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd()),
                listener::onRewardVideoAdLoadError);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
