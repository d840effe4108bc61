// Stand-in for the reward-video ad SDK, which no registry serves: it serves a local ad that plays at once.
package com.bytedance.sdk.openadsdk;

import android.util.Log;

public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (slot.codeId == null || slot.codeId.isEmpty()) {
            listener.onError(-2, "no codeId in the ad slot");
            return;
        }
        Log.i("TTAdSdk", slot.loadType + " reward video " + slot.codeId);
        TTRewardVideoAd ad = new TTRewardVideoAd();
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached(ad);
    }
}
