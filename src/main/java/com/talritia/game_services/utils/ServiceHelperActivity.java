/*
 * Passes activity lifecycle steps and custom events to Flurry analytics: it initializes with the
 * application context, brackets a session between onStart and onStop, and logs named events with
 * string parameters.
 */
package com.talritia.game_services.utils;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class ServiceHelperActivity {
    public void onCreate(Activity activity) {
        FlurryAgent.init(activity.getApplicationContext());
    }

    public void onStart(Activity activity) {
        FlurryAgent.onStartSession(activity);
    }

    public void onStop(Activity activity) {
        FlurryAgent.onEndSession(activity);
    }

    public void onDestroy(Activity activity) {
    }

    public void sendFlurry(String event, HashMap<String, String> params) {
        FlurryAgent.logEvent(event, params);
    }
}
