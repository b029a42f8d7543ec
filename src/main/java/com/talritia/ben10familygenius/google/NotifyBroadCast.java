/*
 * Handles the reminder alarm by posting a notification that reopens FullActivity. onReceive
 * fetches the NotificationManager and hands off to showNotification, which builds the notification
 * on the channel named by GLSupportApp.NOTIFICATION_CHANNEL_ID.
 */
package com.talritia.ben10familygenius.google;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.talritia.ben10familygenius.R;
import com.talritia.game_services.GLSupportApp;

public class NotifyBroadCast extends BroadcastReceiver {
    private NotificationManager mNM;
    /**
     * A string resource id reused as the notification id; because the id is fixed, a later
     * reminder replaces one that is still showing.
     */
    private int NOTIFICATION = R.string.local_service_started;

    @Override
    public void onReceive(Context context, Intent intent) {
        mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        showNotification(context);
    }

    private void showNotification(Context context) {
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, FullActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String SUMMARY_TXT = context.getResources().getString(R.string.JerryHungry);
        // DEFAULT_ALL applies the default sound, vibration and lights; auto-cancel removes the
        // notification when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, GLSupportApp.NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setDefaults(Notification.DEFAULT_ALL)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setContentTitle(context.getResources().getString(R.string.app_name))
            .setContentText(SUMMARY_TXT);

        // Tapping launches FullActivity with its declared parent activities placed behind it on
        // the back stack.
        Intent resultIntent = new Intent(context, FullActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(FullActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        PendingIntent resultPendingIntent;
        // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent; FLAG_IMMUTABLE is only
        // added from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        builder.setContentIntent(resultPendingIntent);
        Notification notification = builder.build();
        // Posts the notification under the fixed id, replacing any earlier one.
        mNM.notify(NOTIFICATION, notification);
    }
}
