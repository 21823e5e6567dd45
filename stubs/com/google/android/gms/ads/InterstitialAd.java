// Stand-in for the ad service's interstitial: it reports itself loaded when asked to load,
// and show() shows nothing and reports it closed at once, so the app's code after the ad runs.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Loads and closes at once and never fails; the real ad does both later.
     */
    public void loadAd(AdRequest request) {
        listener.onAdLoaded();
    }

    public void show() {
        listener.onAdClosed();
    }
}
