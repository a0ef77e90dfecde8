/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that the app calls.
 * A load always gives a blank ad; showing it reports it shown, then dismissed, as if the user closed it at once.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
