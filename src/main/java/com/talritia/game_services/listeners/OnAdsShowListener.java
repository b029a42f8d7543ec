/*
 * Gets a show's outcome: failure alone, or shown, possibly rewarded, then dismissed.
 */
package com.talritia.game_services.listeners;

public interface OnAdsShowListener {
    void onAdShowedFullScreenContent();
    void onAdRewarded();
    void onAdFailedToShowFullScreenContent();
    void onAdDismissedFullScreenContent();
}
