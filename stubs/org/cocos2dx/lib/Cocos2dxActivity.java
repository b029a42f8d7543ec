// Stand-in for the Cocos2d-x engine's activity, with only what FullActivity uses: it loads the
// game's native library (here stubs/game.c) and runs GL-thread events at once, as there is no GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.loadLibrary("cocos2dcpp");
    }

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
