// Stand-in for the ad service's listener of an interstitial's events.
package com.google.android.gms.ads;

/**
 * The real listener also has failure, open and click events.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
