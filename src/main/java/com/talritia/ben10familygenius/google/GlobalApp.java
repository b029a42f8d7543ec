/*
 * Sets the reminder notification channel id, then runs the base application startup.
 */
package com.talritia.ben10familygenius.google;

import com.talritia.game_services.GLSupportApp;

public class GlobalApp extends GLSupportApp {
    @Override
    public void onCreate(){
        NOTIFICATION_CHANNEL_ID = "FamilyGeniusPushes";
        super.onCreate();
    }
}
