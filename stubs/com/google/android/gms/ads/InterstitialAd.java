// Stand-in for the ad service's interstitial: it loads like the stand-in banner (a blank ad
// reported as loaded); show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final AdView ad;

    public InterstitialAd(Context context) {
        ad = new AdView(context, null);
    }

    public void setAdListener(AdListener listener) {
        ad.setAdListener(listener);
    }

    /**
     * Loads with no ad unit ID, unlike the real interstitial.
     */
    public void loadAd(AdRequest request) {
        ad.loadAd(request);
    }

    public void show() {
    }
}
