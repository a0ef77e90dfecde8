/*
 * Gives fragments that extend it a frequency-capped interstitial ad. An ad is requested once the
 * view is created, and checkAndShowInterstitalAds counts its calls per SharedPreferences key,
 * showing the ad on every third call. Subclasses override onAdClosed to carry on with their
 * action. It runs after the ad is dismissed or fails to show, or at once when no ad is shown.
 * Showing an ad starts loading the next one.
 */
package com.example.notes.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.notes.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class BaseFragment extends Fragment {
    private static final String TAG = "BaseActivity";
    /**
     * Assigned in onViewCreated, so checkAndShowInterstitalAds called before the view exists hits
     * a null reference here.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Null until a load succeeds, and null again after a failed load, so it is checked before each
     * show.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSharedPreferences = getActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        loadAd();
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getActivity(), getString(R.string.interstitial_ad_unit), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());

                mInterstitialAd = null;
            }
        });

    }

    /**
     * The counter cycles as follows: a stored 0 skips the ad and saves 1, a 1 skips the ad and
     * saves 2, and a 2 shows the ad if one is loaded and saves 0. A missing key reads as 0.
     */
    protected void checkAndShowInterstitalAds(String keyValue) {
        int value = mSharedPreferences.getInt(keyValue, 0);

        if (value == 2) {
            if (mInterstitialAd != null) {
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                        onAdClosed();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // Code to be executed when the ad is showing.
                        loadAd();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        onAdClosed();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                });
                mInterstitialAd.show(getActivity());
            } else {
                onAdClosed();
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }


        } else {
            onAdClosed();
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        // The counter advances whether or not an ad was loaded. A miss at value 2 still resets it
        // to 0, so the next chance comes three calls later.
        int setValue = 0;

        if (value != 2) {
            setValue = value + 1;
        } else {
            setValue = 0;
        }
        // commit writes synchronously, so the new count is stored before the method returns.
        editor.putInt(keyValue, setValue).commit();

    }

    /**
     * Empty by default. It is the single continuation point for every branch above, so an override
     * should resume whatever the ad interrupted.
     */
    protected void onAdClosed() {

    }

}
