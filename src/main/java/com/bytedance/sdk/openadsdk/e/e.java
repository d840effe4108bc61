/*
 * Counts activities between their start and stop callbacks to tell when the app moves between
 * foreground and background. It keeps a static flag that e() reads and notifies one e_2 listener,
 * registered through e(e_2), at each transition. Transitions that happen before a listener is set
 * are not reported. The flag reads false until the count first falls to zero.
 */
package com.bytedance.sdk.openadsdk.e;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class e implements Application.ActivityLifecycleCallbacks {

    // number of started activities
    private int startedActivities = 0;

    private e_2 listener;

    // true while no activity is started
    private static volatile boolean inBackground = false;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        inBackground = false;
        e_2 listener = this.listener;
        // The count goes from 0 to 1 only for the first started activity, so ye() fires once per
        // return to the foreground; e.g. starting A and then B calls it once.
        if (listener != null && startedActivities == 1) {
            listener.ye();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            inBackground = true;
            e_2 listener = this.listener;
            if (listener != null) {
                listener.e();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public void e(e_2 listener) {
        this.listener = listener;
    }

    public Boolean e() {
        return inBackground;
    }

    public interface e_2 {
        // the last started activity was stopped
        void e();

        // the first activity was started
        void ye();
    }
}
