// Stand-in for the ad network (AdMob in the published game), which can't be reached here. No server,
// no UI: a request fills at once unless a test sets noFill; a shown ad reports shown, then the reward
// for the rewarded kind, then closed.
package adnetwork;

import android.content.Context;
import android.util.Log;

public class AdNetwork {
    public static boolean noFill = false;

    public static class Ad {
        private final boolean rewarded;

        Ad(boolean rewarded) {
            this.rewarded = rewarded;
        }

        public void show(Runnable shown, Runnable reward, Runnable closed) {
            shown.run();
            if(rewarded)
                reward.run();
            closed.run();
        }
    }

    public static void initialize(Context context, boolean testAds) {
        Log.i("AdNetwork", "initialized for " + context.getPackageName() + (testAds ? " with test ads" : ""));
    }

    public static Ad load(boolean rewarded) {
        return noFill ? null : new Ad(rewarded);
    }
}
