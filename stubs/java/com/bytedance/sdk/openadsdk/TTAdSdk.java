// Stand-in for the reward-video ad SDK, which no registry serves: it serves a local ad that plays at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.e.AppStateTracker;

public class TTAdSdk {
    private static TTAdManager sAdManager;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (config.appId == null || config.appId.isEmpty()) {
            callback.fail(-1, "no appId in the config");
            return;
        }
        AppStateTracker.register(context);
        sAdManager = new TTAdManager();
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
