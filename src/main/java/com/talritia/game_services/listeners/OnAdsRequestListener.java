/*
 * Gets a request's outcome; AdsHandler calls exactly one method per request.
 */
package com.talritia.game_services.listeners;

public interface OnAdsRequestListener {
    void onAdLoaded();
    void onAdFailedToLoad();
}
