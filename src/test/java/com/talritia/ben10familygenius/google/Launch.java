package com.talritia.ben10familygenius.google;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The launcher's part, with Robolectric as the host: starts GlobalApp and FullActivity and prints
// their log and state. Run it with: mvn test -Dtest=Launch
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        // Without a stream, Robolectric keeps log output in memory only.
        ShadowLog.stream = System.out;
        // setup runs create, start and resume, as a real launch would.
        FullActivity activity = Robolectric.buildActivity(FullActivity.class).setup().get();
        // TIME and RATE_IT are static, so they are read after the launch has updated them.
        System.out.println(activity.getApplication().getClass().getSimpleName() + " started " + activity.getClass().getSimpleName()
            + ": TIME " + FullActivity.TIME + ", RATE_IT " + FullActivity.RATE_IT);
    }
}
