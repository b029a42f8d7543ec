/*
 * Creates the app's notification channel once per process start, on Android 8.0 and later, using
 * NOTIFICATION_CHANNEL_ID as its id and the app's label as its visible name.
 */
package com.talritia.game_services;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class GLSupportApp extends Application {
    /**
     * Nothing here assigns it, so it must hold the channel id before onCreate runs.
     */
    public static String NOTIFICATION_CHANNEL_ID;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }
}
