// Stand-in for the channel SDK (sign-in, payment, role data, exit dialog, plug-ins), which no registry serves.
// It signs in a local guest, and its billing answers unpaid unless a test sets it to pay.
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sybevio.app.sdk.plugin.type.PoolTypePlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PoolSdkHelper {
    /** The manifest meta-data that names the app's plug-in classes, comma separated. */
    private static final String PLUGINS_META = "pool_plugins";
    private static final String PREFS = "pool_sdk";

    public static PoolSDKCallBackListener mCallBackListener;

    private static Activity sActivity;
    private static final List<PoolTypePlugin> sPlugins = new ArrayList<>();
    private static PoolPayListener sPayListener;
    private static PoolLogoutListener sLogoutListener;
    private static String sOpenId;
    private static boolean sBillingPays = false;

    public static void init(Activity activity, PoolSDKCallBackListener listener, Bundle savedInstanceState) {
        sActivity = activity;
        mCallBackListener = listener;
        sPlugins.clear();
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            String names = info.metaData == null ? null : info.metaData.getString(PLUGINS_META);
            if (names != null) {
                for (String name : names.split(",")) {
                    sPlugins.add((PoolTypePlugin) Class.forName(name.trim()).getDeclaredConstructor().newInstance());
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("plug-ins of " + PLUGINS_META + " can't be created", e);
        }
        for (PoolTypePlugin plugin : sPlugins) {
            plugin.applicationStart(activity.getApplication());
            plugin.init(activity);
        }
        listener.poolSdkCallBack(11, "init success");
    }

    public static Activity getContext() {
        return sActivity;
    }

    /** Signs in this install's guest account, which is made at its first sign-in. */
    public static void login(String param, PoolLoginListener listener) {
        if (sActivity == null) {
            listener.onLoginFailed("login before init");
            return;
        }
        SharedPreferences prefs = sActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String openId = prefs.getString("openId", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("openId", openId).commit();
        }
        sOpenId = openId;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        listener.onLoginSuccess(new PoolLoginInfo(openId, "guest", timestamp, md5(openId + "&" + timestamp)));
    }

    /** Only a test's own call may make the billing stand-in answer paid. */
    public static void setBillingPays(boolean pays) {
        sBillingPays = pays;
    }

    public static void setPayListener(PoolPayListener listener) {
        sPayListener = listener;
    }

    public static void pay(PoolPayInfo info, PoolPayListener listener) {
        PoolSdkLog.logInfo("pay " + info.verboseInfo());
        if (!sBillingPays) {
            listener.onPayFailed("-1", "no billing service: not paid");
            return;
        }
        listener.onPaySuccess("[{\"orderId\":\"" + UUID.randomUUID() + "\"}]");
    }

    public static void paymentSuccess(Activity activity, String orderIds) {
        PoolSdkLog.logInfo("paymentSuccess " + orderIds);
    }

    public static void setLogoutCallback(PoolLogoutListener listener) {
        sLogoutListener = listener;
    }

    public static boolean hasLogout() {
        return true;
    }

    public static void logout(Activity activity) {
        PoolSdkLog.logInfo("logout " + sOpenId);
        sOpenId = null;
        if (sLogoutListener != null) {
            sLogoutListener.onLogoutSuccess();
        }
    }

    public static boolean hasSwitchAccount() {
        return false;
    }

    public static void switchAccount(Activity activity) {
        logout(activity);
    }

    public static void callFunc(String func, Map<Object, Object> params) {
        for (PoolTypePlugin plugin : sPlugins) {
            plugin.callFunc(func, params);
        }
    }

    public static void submitRoleData(PoolRoleInfo info, PoolRoleListener listener) {
        PoolSdkLog.logInfo("submitRoleData " + info.verboseInfo());
        for (PoolTypePlugin plugin : sPlugins) {
            plugin.submitRoleData(sActivity, info);
        }
        listener.onRoleDataSuccess("ok");
    }

    public static boolean hasExitDialog() {
        return true;
    }

    public static void showExitDialog(final PoolExitDialogListener listener) {
        new AlertDialog.Builder(sActivity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDialogResult(1, "exit");
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDialogResult(-1, "cancel");
                    }
                })
                .show();
    }

    public static void openChannelCenter() {
        PoolSdkLog.logInfo("openChannelCenter");
    }

    public static void onStart() {
        PoolSdkLog.logInfo("onStart");
    }

    public static void onRestart() {
        PoolSdkLog.logInfo("onRestart");
    }

    public static void onResume() {
        PoolSdkLog.logInfo("onResume");
    }

    public static void onPause() {
        PoolSdkLog.logInfo("onPause");
    }

    public static void onStop() {
        PoolSdkLog.logInfo("onStop");
    }

    public static void onDestroy() {
        PoolSdkLog.logInfo("onDestroy");
    }

    public static void onNewIntent(Intent intent) {
        PoolSdkLog.logInfo("onNewIntent " + intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        PoolSdkLog.logInfo("onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        PoolSdkLog.logInfo("onConfigurationChanged " + newConfig);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PoolSdkLog.logInfo("onRequestPermissionsResult " + requestCode);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
