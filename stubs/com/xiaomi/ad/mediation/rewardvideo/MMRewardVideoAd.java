// Stand-in for the Xiaomi ad-mediation SDK (an ad service): a loaded reward video, shown as a
// placeholder dialog. Closing it counts as a watched video: completion and reward come first.
package com.xiaomi.ad.mediation.rewardvideo;

import android.app.Activity;
import android.graphics.Color;

import com.xiaomi.ad.mediation.Placeholder;

public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener mListener;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        Placeholder.dialog(activity, "激励视频", Color.rgb(30, 110, 50), () -> mListener.onAdClicked(this), () -> {
            mListener.onAdVideoComplete(this);
            mListener.onAdReward(this);
            mListener.onAdClosed(this);
        });
        mListener.onAdShown(this);
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);
    }
}
