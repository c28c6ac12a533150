/*
 * Callbacks a game gets for one interstitial show: shown with its ecpm, clicked, closed or failed.
 */
package com.obnorex.merge;

public interface InterstitialCallback {
    void onAdShow(double ecpm);

    void onAdClicked();

    void onAdClosed();

    void onFail(String msg);
}
