// Stand-in for the reward-video ad SDK, which no registry serves: it serves a local ad that plays at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
