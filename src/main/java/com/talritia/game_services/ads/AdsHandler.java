/*
 * Loads and shows two kinds of full-screen ad, rewarded ("offers") and interstitial, through
 * AdNetwork, and keeps at most one loaded ad of each kind. A request reports loaded or failed to
 * its listener as soon as AdNetwork.load returns. A show passes the stored ad's callbacks to the
 * listener, or reports failure when no ad is stored. onCreate initializes the network and belongs
 * before any request.
 */
package com.talritia.game_services.ads;

import android.app.Activity;

import com.talritia.game_services.listeners.OnAdsRequestListener;
import com.talritia.game_services.listeners.OnAdsShowListener;

import adnetwork.AdNetwork;

public class AdsHandler {
    private AdNetwork.Ad rewardedAd = null;
    private AdNetwork.Ad interstitialAd = null;

    public void onCreate(Activity activity, boolean testAds) {
        AdNetwork.initialize(activity, testAds);
    }

    public void requestOffers(Activity activity, OnAdsRequestListener listener) {
        rewardedAd = AdNetwork.load(true);
        loaded(rewardedAd, listener);
    }

    public void showOffers(Activity activity, OnAdsShowListener listener) {
        AdNetwork.Ad ad = rewardedAd;
        // Emptying the slot before showing means each loaded ad shows at most once; a second show
        // without a new request reports failure.
        rewardedAd = null;
        show(ad, listener);
    }

    public void requestInterstitial(Activity activity, OnAdsRequestListener listener) {
        interstitialAd = AdNetwork.load(false);
        loaded(interstitialAd, listener);
    }

    public void showInterstitial(Activity activity, OnAdsShowListener listener) {
        AdNetwork.Ad ad = interstitialAd;
        interstitialAd = null;
        show(ad, listener);
    }

    private static void loaded(AdNetwork.Ad ad, OnAdsRequestListener listener) {
        if(ad != null)
            listener.onAdLoaded();
        else
            listener.onAdFailedToLoad();
    }

    private static void show(AdNetwork.Ad ad, OnAdsShowListener listener) {
        if(ad == null)
            listener.onAdFailedToShowFullScreenContent();
        else
            ad.show(listener::onAdShowedFullScreenContent, listener::onAdRewarded, listener::onAdDismissedFullScreenContent);
    }
}
