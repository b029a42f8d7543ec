/*
 * Each time it is created, schedules one reminder broadcast to NotifyBroadCast a week ahead, then
 * stops itself.
 */
package com.talritia.ben10familygenius.google;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

public class LocalService extends Service {
    /**
     * Lets bound clients reach this service instance through LocalBinder.getService().
     */
    private final IBinder mBinder = new LocalBinder();

    @Override
    public void onCreate() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, NotifyBroadCast.class);

        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE is only available from API 23, so older devices pass no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        }

        // 7*24*60*60*1000 = 604,800,000 ms, one week, which fits in an int. The PendingIntent
        // matches the earlier one (same receiver, request code 0), so this replaces any pending
        // alarm and moves the reminder to a week after the latest start.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000, pendingIntent);
        // The alarm outlives the service, so it stops right after scheduling.
        stopSelf();
    }

    public class LocalBinder extends Binder {
        LocalService getService() {
            return LocalService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {


    }
}
