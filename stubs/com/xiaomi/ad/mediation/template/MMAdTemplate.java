// Stand-in for the Xiaomi ad-mediation SDK (an ad service): a template (feed) ad request.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.Placeholder;

public class MMAdTemplate {
    private final String mCodeId;

    public MMAdTemplate(Context context, String codeId) {
        mCodeId = codeId;
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        Placeholder.load(mCodeId, () -> listener.onTemplateAdLoaded(new MMTemplateAd()), listener::onTemplateAdLoadError);
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(MMTemplateAd ad);

        void onTemplateAdLoadError(MMAdError error);
    }
}
