// Stand-in for the Xiaomi ad-mediation SDK (an ad service): what its ads share. A load answers on
// the main looper, an ad for a code id and a load error for an empty one; an ad shows as a plain
// coloured placeholder, and a tap on it reports a click.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

public final class Placeholder {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void load(String codeId, Runnable loaded, Consumer<MMAdError> failed) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                failed.accept(new MMAdError(-1, "empty code id"));
            } else {
                loaded.run();
            }
        });
    }

    /** A full-screen ad; closing the dialog reports the close. */
    public static void dialog(Activity activity, String label, int color, Runnable clicked, Runnable closed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view(activity, label, color, clicked));
        dialog.setOnDismissListener(d -> closed.run());
        dialog.show();
    }

    public static TextView view(Context context, String label, int color, Runnable clicked) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(150);
        view.setOnClickListener(v -> clicked.run());
        return view;
    }

    /** An ad shown as a view in a container, until it is destroyed. */
    public static class InContainer {
        private final String mLabel;
        private final int mColor;
        private View mView;

        protected InContainer(String label, int color) {
            mLabel = label;
            mColor = color;
        }

        protected void show(ViewGroup container, Runnable clicked) {
            mView = view(container.getContext(), mLabel, mColor, clicked);
            container.addView(mView);
        }

        public void destroy() {
            if (mView != null && mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            mView = null;
        }
    }
}
