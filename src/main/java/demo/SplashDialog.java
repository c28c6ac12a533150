/*
 * Builds a full-screen, non-cancellable dialog in code with two text lines at the bottom. Tip
 * rotation runs on a main-thread Handler: mNextTip shows a tip and posts itself again. setTips
 * restarts the rotation and dismissSplash stops it.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The loading screen, shown from MainActivity.onCreate until the game hides it. It shows a tip,
 * the next one every TIP_INTERVAL_MS, and the loading percent.
 */
public class SplashDialog extends Dialog {
    /**
     * In milliseconds, so each tip stays for 3 seconds.
     */
    public static final long TIP_INTERVAL_MS = 3000;

    private final LinearLayout mLayout;
    private final TextView mTips;
    private final TextView mPercent;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Empty until setTips, so no rotation runs before then.
     */
    private String[] mTipList = new String[0];
    private int mTipIndex;

    private final Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps the index: with 3 tips it shows 0, 1, 2, 0 and so on.
            mTips.setText(mTipList[mTipIndex++ % mTipList.length]);
            // Reposts itself, so the rotation runs until its callbacks are removed.
            mHandler.postDelayed(this, TIP_INTERVAL_MS);
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The 80-pixel bottom padding lifts the text off the screen edge.
        mLayout.setPadding(0, 0, 0, 80);
        mTips = new TextView(context);
        mPercent = new TextView(context);
        mLayout.addView(mTips);
        mLayout.addView(mPercent);
        setBackgroundColor(Color.BLACK);
        setFontColor(Color.WHITE);
        setContentView(mLayout);
        // Back does not close the dialog; only dismissSplash does.
        setCancelable(false);
    }

    public void showSplash() {
        show();
        Log.i("SplashDialog", "splash shown");
    }

    public void dismissSplash() {
        // Pending tips are removed first so the runnable stops reposting after the dialog is gone.
        mHandler.removeCallbacks(mNextTip);
        dismiss();
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setFontColor(int color) {
        mTips.setTextColor(color);
        mPercent.setTextColor(color);
    }

    public void setTips(String[] tips) {
        // The old chain is cancelled first; otherwise two chains would run and tips would change
        // twice as often.
        mHandler.removeCallbacks(mNextTip);
        mTipList = tips;
        mTipIndex = 0;
        // An empty list skips the run and avoids a modulo by zero; a null list throws on length.
        if (tips.length > 0) {
            // Running it directly shows the first tip at once and schedules the next.
            mNextTip.run();
        }
    }

    public void setPercent(int percent) {
        mPercent.setText(percent + "%");
    }

    public void showTextInfo(boolean show) {
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        // INVISIBLE hides the text but keeps its space, so the layout does not shift.
        mTips.setVisibility(visibility);
        mPercent.setVisibility(visibility);
    }
}
