/*
 * Drives FullActivity, LocalService and the application under Robolectric and checks what they
 * leave behind: the saved countdown and rating flags, started intents, scheduled alarms,
 * notifications, dialogs, and log lines under the "Game" and "Flurry" tags. Ad results are steered
 * through AdNetwork.noFill, and posted work is run with idle() before each assert. Helpers launch
 * the activity, drain the main looper, collect log messages and unwrap share choosers, so each
 * test reads as a sequence of calls followed by checks.
 */
package com.talritia.ben10familygenius.google;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import com.talritia.ben10familygenius.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import adnetwork.AdNetwork;

@RunWith(RobolectricTestRunner.class)
public class FullActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * FullActivity stores its TIME countdown and RATE_IT flag here. Robolectric gives each test a
     * fresh application, so these preferences start empty.
     */
    private final SharedPreferences save = app.getSharedPreferences("SAVE", Context.MODE_PRIVATE);

    @After
    public void fill() {
        // noFill is static and can outlive a test, so it is reset to stop one test's forced
        // failures from reaching the next test's loads.
        AdNetwork.noFill = false;
    }

    private FullActivity launch() {
        // setup() takes the activity through create, start and resume, so lifecycle work such as
        // the countdown and the session start has already run.
        return Robolectric.buildActivity(FullActivity.class).setup().get();
    }

    private static void idle() {
        // In Robolectric's paused looper mode, posted work waits until the main looper is idled,
        // so dialogs, notifications and ad callbacks appear only after this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns every message logged under the tag in this test, in order, so later lines can
     * compare whole call sequences.
     */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    private Intent started(FullActivity activity) {
        // Each call consumes one started intent, so successive calls see successive starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Share intents arrive wrapped in a chooser, and the inner intent is the one whose extras
        // the tests check.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    @Test
    public void launchCountsDownKeepsScreenOnAndStartsReminder() {
        FullActivity activity = launch();
        // The preferences start empty, so the first launch stores 8 and the second stores 7: each
        // launch counts down by one.
        assertEquals(8, save.getInt("TIME", 0));
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(LocalService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        launch();
        assertEquals(7, save.getInt("TIME", 0));
    }

    @Test
    public void weeklyReminderPostsNotificationThatOpensGame() throws Exception {
        LocalService service = Robolectric.buildService(LocalService.class).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // One week is 7 × 24 × 3,600,000 = 604,800,000 ms ahead, with a 60-second tolerance for
        // the time spent between scheduling and reading the clock.
        assertEquals(System.currentTimeMillis() + 7 * 24 * 3600_000L, alarm.triggerAtTime, 60_000);

        // Firing the alarm's PendingIntent stands in for the week passing, and idling lets the
        // resulting notification be posted.
        alarm.operation.send();
        idle();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.JerryHungry), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("FamilyGeniusPushes", notification.getChannelId());
        Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents();
        // The content intent may carry several intents; the last one is the screen that opens, so
        // only that one must target FullActivity.
        assertEquals(FullActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
    }

    private Dialog ratePrompt() {
        // A countdown below zero is what the test treats as due, so checkRate posts the dialog,
        // which idle() then shows.
        FullActivity.TIME = -1;
        FullActivity.checkRate();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratePromptShowsOnlyWhenDueAndEachButtonDecidesTheNextAsk() {
        FullActivity activity = launch();
        FullActivity.checkRate();
        idle();
        // After one launch TIME is 8 and not yet due, so no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        Dialog dialog = ratePrompt();
        assertEquals(app.getString(R.string.rate5star), ((TextView) dialog.findViewById(R.id.rank_dialog_text1)).getText().toString());
        // This button closes the dialog, resets the countdown to 9 and keeps RATE_IT true, so the
        // prompt will be offered again later.
        dialog.findViewById(R.id.rank_dialog_button2).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(9, save.getInt("TIME", 0));
        assertTrue(save.getBoolean("RATE_IT", false));

        ratePrompt().findViewById(R.id.rank_dialog_button3).performClick();
        assertEquals("market://details?id=com.talritia.ben10familygenius.google", started(activity).getDataString());
        // The default is true, so a false result proves RATE_IT was stored as false and is not
        // just missing.
        assertFalse(save.getBoolean("RATE_IT", true));

        // RATE_IT is restored so the prompt shows again for the third button.
        FullActivity.RATE_IT = true;
        ratePrompt().findViewById(R.id.rank_dialog_button1).performClick();
        // This button opens nothing and turns rating off for good, unlike button 3, which opens
        // the store page.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(save.getBoolean("RATE_IT", true));
        FullActivity.TIME = -1;
        // Clearing the last dialog means a null result below shows that checkRate posted nothing,
        // even with the countdown due.
        ShadowDialog.reset();
        FullActivity.checkRate();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void inviteAndShareSendTheirText() {
        FullActivity activity = launch();
        FullActivity.invite();
        Intent invite = started(activity);
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertEquals(app.getString(R.string.app_name), invite.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app.getString(R.string.trythis), invite.getStringExtra(Intent.EXTRA_TEXT));

        // ShareGeneric takes either literal text or a string resource id, and both end up as
        // EXTRA_TEXT.
        activity.ShareGeneric("I scored 120");
        assertEquals("I scored 120", started(activity).getStringExtra(Intent.EXTRA_TEXT));
        activity.ShareGeneric(R.string.rate5star);
        assertEquals(app.getString(R.string.rate5star), started(activity).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openUrlOpensOnlyMarketAndWebLinks() {
        FullActivity activity = launch();
        FullActivity.openUrl("https://talritia.com");
        assertEquals(Intent.ACTION_VIEW, started(activity).getAction());
        FullActivity.openUrl("market://details?id=x");
        assertEquals("market://details?id=x", started(activity).getDataString());
        FullActivity.openUrl(null);
        FullActivity.openUrl("");
        FullActivity.openUrl("mailto:a@b.c");
        // null, the empty string and a mailto link all start nothing; only web and market links
        // open.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void gotoNewGameOpensMastersPage() {
        FullActivity activity = launch();
        FullActivity.gotoNewGame();
        assertEquals("market://details?id=com.talritia.masters.google", started(activity).getDataString());
    }

    @Test
    public void rewardedVideoReachesTheGame() {
        launch();
        // Trace of the rewarded path: showing with an empty slot logs "rewardedVideoCallBack 0"; a
        // filled request logs "videoMsg 1"; showing it logs "rewardedVideoCallBack 1"; a second
        // show finds the slot empty and logs 0 again; a request with noFill logs "videoMsg 0".
        FullActivity.showOffers();
        FullActivity.requestOffers();
        idle();
        FullActivity.showOffers();
        FullActivity.showOffers();
        AdNetwork.noFill = true;
        FullActivity.requestOffers();
        idle();
        assertEquals(List.of("rewardedVideoCallBack 0", "videoMsg 1", "rewardedVideoCallBack 1", "rewardedVideoCallBack 0", "videoMsg 0"), logged("Game"));
    }

    @Test
    public void interstitialReachesTheGame() {
        launch();
        // Unlike the rewarded path, showing with an empty slot adds no "Game" line here, so the
        // expected list has only three entries: filled request, close after the show, and failed
        // request.
        FullActivity.showInterstitial();
        FullActivity.requestInterstitial();
        idle();
        FullActivity.showInterstitial();
        FullActivity.showInterstitial();
        AdNetwork.noFill = true;
        FullActivity.requestInterstitial();
        idle();
        assertEquals(List.of("interstitialMsg 1", "closeInterstitialCallBack", "interstitialMsg 0"), logged("Game"));
    }

    @Test
    public void appStartCreatesNotificationChannel() {
        // No activity is launched, so the channel must come from application start alone.
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("FamilyGeniusPushes"));
    }

    @Test
    public void analyticsSessionFollowsActivityAndEventsCarryParameters() {
        ActivityController<FullActivity> controller = Robolectric.buildActivity(FullActivity.class).setup();
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        params.put("score", "120");
        FullActivity.sendFlurryMap("level_up", params);
        controller.stop();
        List<String> flurry = logged("Flurry");
        // Entry 0 is the init line; the session starts during setup(), the event comes next, and
        // stop() ends the session.
        assertEquals("session start", flurry.get(1));
        assertTrue(flurry.get(2).startsWith("event level_up {"));
        // HashMap order is not fixed, so each parameter is checked by contains rather than by the
        // exact text.
        assertTrue(flurry.get(2).contains("level=3") && flurry.get(2).contains("score=120"));
        assertEquals("session end", flurry.get(3));
    }
}
