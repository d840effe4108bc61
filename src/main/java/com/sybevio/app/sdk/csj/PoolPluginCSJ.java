/*
 * Bridges a rewarded-video ad SDK into the game plugin framework. init reads appId, appName, debug
 * and codeId from the plugin_csj config and starts the SDK on the UI thread; the SDK's success
 * callback creates the ad loader and preloads one ad. A callFunc("adShow") call with type 1 loads
 * an ad live and shows it when it arrives, and closing the ad starts another preload. Results
 * reach the game through PoolSdkHelper.mCallBackListener as codes: -1401 for failure, 1401 for a
 * valid reward and 1411 for a valid play-again reward.
 */
package com.sybevio.app.sdk.csj;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.sybevio.app.sdk.framework.PoolSdkLog;
import com.sybevio.app.sdk.plugin.PoolPluginConfig;
import com.sybevio.app.sdk.plugin.type.PoolTypePlugin;

import java.util.Map;

public class PoolPluginCSJ extends PoolTypePlugin {
    /**
     * Assigned only in the init success callback; loadRewardVideoHandler checks it for null before
     * every load.
     */
    private TTAdNative ttAdNative;
    private TTAdManager ttAdManager;
    /**
     * Ad slot id from the plugin config; it is an empty string when the key is absent.
     */
    private String codeId;
    /**
     * True only when the config's debug value is exactly "1"; it is passed into the SDK config.
     */
    private boolean isDebug = false;

    /**
     * Returns an empty string instead of null when the map is null or lacks the key. A key that is
     * present but mapped to null still returns null.
     */
    private String getValueByConfig(Map<String, String> config, String key) {
        if (config != null && config.containsKey(key)) {
            return config.get(key);
        }
        return "";
    }

    @Override
    public void init(Activity activity) {
        PoolSdkLog.logInfo("plugin init");
        Map<String, String> config = PoolPluginConfig.readPluginXmlConfig(activity, "plugin_csj");
        String appId = getValueByConfig(config, "appId");
        String appName = getValueByConfig(config, "appName");
        String debug = getValueByConfig(config, "debug");
        codeId = getValueByConfig(config, "codeId");
        isDebug = "1".equals(debug);
        // Both stay null until the init success callback assigns them, so a load before then
        // reports -1401 to the game.
        ttAdManager = null;
        ttAdNative = null;

        PoolSdkLog.logInfo("plugin appId:" + appId);

        // SDK init is posted to the UI thread, so this method returns before the SDK is ready.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAdSdk.init(activity,
                        new TTAdConfig.Builder()
                                .appId(appId)
                                .useTextureView(true) //使用TextureView控件播放视频
                                .appName(appName)
                                .titleBarTheme(1)
                                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                                .debug(isDebug)
                                .directDownloadNetworkType(4)
                                .supportMultiProcess(false)
                                .asyncInit(true)
                                .build(),
                        new TTAdSdk.InitCallback() {
                            @Override
                            public void success() {
                                PoolSdkLog.logInfo("plugin init success");
                                ttAdManager = TTAdSdk.getAdManager();
                                ttAdNative = ttAdManager.createAdNative(activity.getApplicationContext());
                                // Preload call: a loaded ad is not shown and load errors are only
                                // logged, so the game hears nothing unless ttAdNative is null.
                                loadRewardVideoHandler(true);
                            }

                            @Override
                            public void fail(int code, String msg) {
                                Log.e("PoolSDK", "plugin csj init error- code:" + code + "--errMsg:" + msg);
                            }
                        });
            }
        });
    }

    /**
     * Synchronized on the plugin instance, so the null check and the load request from init, ad
     * close or the game run one at a time. isPreLoad sets both the load type tag and whether the
     * result is shown or reported.
     */
    private synchronized void loadRewardVideoHandler(final boolean isPreLoad) {
        PoolSdkLog.logInfo("plugin loadRewardVideoHandler codeId:" + codeId);
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(isPreLoad ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)//标注此次的广告请求用途为预加载（当做缓存）还是实时加载
                .build();

        // A null loader reports -1401 even for a preload, unlike the load errors below.
        if (ttAdNative == null) {
            rewardCallBack2Game(-1401, "ad sdk not initialized");
            return;
        }
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                PoolSdkLog.logError("plugin code:" + code + "-err:" + message);
                // Only live loads report failure; a failed preload is just logged.
                if (!isPreLoad) {
                    rewardCallBack2Game(-1401, "code:" + code + "-err:" + message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                PoolSdkLog.logInfo("plugin onRewardVideoAdLoad");
                // The ad from a preload is not kept in any field; only a live load passes its ad
                // on to be shown.
                if (!isPreLoad) {
                    showRewardVideoAd(ttRewardVideoAd);
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                PoolSdkLog.logInfo("plugin onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * Does nothing for a null ad. It registers one listener for the main play and one for the
     * play-again round before showing, and it shows with PoolSdkHelper.getContext() rather than
     * the init activity.
     */
    private void showRewardVideoAd(TTRewardVideoAd ad) {
        if (ad != null) {
            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    PoolSdkLog.logInfo("plugin onAdShow");
                }

                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onAdClose() {
                    PoolSdkLog.logInfo("onAdClose");
                    //广告关闭后再加载下一次
                    loadRewardVideoHandler(true);
                }

                //视频播放完成回调
                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError() {
                    PoolSdkLog.logInfo("plugin onVideoError");
                }

                //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    PoolSdkLog.logInfo("onRewardVerify:" + rewardVerify);
                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    PoolSdkLog.logInfo("isRewardValid:" + isRewardValid + "--rewardType:" + rewardType);

                    // Only a valid reward reaches the game, as code 1401; an invalid one is only
                    // logged, and onRewardVerify sends nothing.
                    if (isRewardValid) {
                        //奖励触达
                        rewardCallBack2Game(1401, "reward");
                    }
                }
            });
            //再次激励监听
            ad.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onAdClose() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError() {

                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle bundle) {
                    PoolSdkLog.logInfo("again isRewardValid:" + isRewardValid);

                    // Play-again rewards use the separate code 1411. This listener's onAdClose is
                    // empty, so only the main listener's close starts a preload.
                    if (isRewardValid) {
                        //再次激励奖励触达
                        rewardCallBack2Game(1411, "reward");
                    }
                }
            });
            ad.showRewardVideoAd(PoolSdkHelper.getContext());
        }
    }

    /**
     * The result is dropped without notice when no game callback listener is registered.
     */
    private void rewardCallBack2Game(int code, String msg) {
        if (PoolSdkHelper.mCallBackListener != null) {
            PoolSdkHelper.mCallBackListener.poolSdkCallBack(code, msg);
        }
    }

    @Override
    public void applicationStart(Application application) {

    }

    @Override
    public void submitRoleData(Activity activity, PoolRoleInfo param) {
    }

    /**
     * Only func "adShow" with a "type" entry whose string form is "1" starts a live load. "" +
     * turns an Integer 1 and a String "1" into the same "1", while a null value becomes "null" and
     * is ignored.
     */
    @Override
    public void callFunc(String func, Map<Object, Object> paramMap) {
        PoolSdkLog.logInfo("plugin callFunc:" + func);
        if ("adShow".equals(func)) {
            if (paramMap != null && paramMap.containsKey("type")) {
                String type = "" + paramMap.get("type");
                if ("1".equals(type)) {//显示激励广告
                    loadRewardVideoHandler(false);
                }
            }
        }
    }
}
