package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** Stand-in for the Cocos2d-x engine's host activity: only the fields its subclass uses; no engine runs. */
public class Cocos2dxActivity extends Activity {
    protected Cocos2dxGLSurfaceView mGLSurfaceView;
    protected FrameLayout mFrameLayout;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
}
