// Stand-in part of the reward-video ad SDK: registers the SDK's own activity counter (e) on the
// Application during TTAdSdk.init and logs what it hears.
package com.bytedance.sdk.openadsdk.e;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class AppStateTracker {
    private static final String TAG = "TTAdSdk";
    private static Application sRegistered;

    public static void register(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app == sRegistered) {
            return;
        }
        sRegistered = app;
        e tracker = new e();
        tracker.e(new e.e_2() {
            @Override
            public void e() {
                Log.i(TAG, "app went to the background");
            }

            @Override
            public void ye() {
                Log.i(TAG, "app came to the foreground");
            }
        });
        app.registerActivityLifecycleCallbacks(tracker);
        // the activity that inits the SDK has started already
        if (context instanceof Activity) {
            tracker.onActivityStarted((Activity) context);
        }
    }
}
