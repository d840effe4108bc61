/*
 * Connects the game engine's plugin calls to the PoolSdkHelper SDK: startup, login, payment,
 * logout, ads, role reporting, exit and activity lifecycle events. Calls that answer later keep
 * their callback in a field. The SDK listeners registered in the private init(Bundle) fill those
 * fields' results in when SDK codes arrive. Those listeners reach the proxy through the static
 * MainActivity.mProxy, so that field must hold this object. The public init must run first,
 * because it registers the pay, logout and result-code listeners that the other calls depend on.
 */
package sjs.rz;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.webkit.ValueCallback;

import com.sybevio.app.sdk.framework.PoolExitDialogListener;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolLoginListener;
import com.sybevio.app.sdk.framework.PoolLogoutListener;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayListener;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolRoleListener;
import com.sybevio.app.sdk.framework.PoolSDKCallBackListener;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.sybevio.app.sdk.framework.PoolSdkLog;

import java.util.HashMap;
import java.util.Map;

import eldetia.game.IMarket.IPluginRuntimeProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RuntimeProxy implements IPluginRuntimeProxy {

    private  String TAG = "RuntimeProxy";

    /**
     * Supplies the cache directory, the SDK context and the host MainActivity, which init and its
     * static fields depend on.
     */
    private Activity mActivity = null;
    /**
     * Filled by adWatch and read only in the SDK result-code branch for the ad codes.
     */
    private ValueCallback<JSONObject> adWatchCallBack;
    /**
     * Answered once with {"status":1} when the SDK reports code 11.
     */
    private ValueCallback<JSONObject> initCallback;
    /**
     * Replaced on each globalCallBack call; it stays null until then, and sendGlobalCallBack
     * checks for that.
     */
    private ValueCallback<JSONObject> globalCallBack;
    

    private JSONObject userInfo;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }
    
    @Override
    public String getChannelId() {
        return "";
    }

    public String getExpansionMainPath() {

        return "";
    }

    public String getExpansionPatchPath() {

        return "";
    }

    /* 返回缓存目录的上一级目录，末尾带 "/" */
    public String getCacheDir() {  
        // Example: "/data/user/0/pkg/cache" splits into "", "data", "user", "0", "pkg", "cache".
        // The loop skips the last element and appends "/" after each of the others, giving
        // "/data/user/0/pkg/". The leading empty element keeps the leading slash.
        String pluginCacheDir = mActivity.getCacheDir().toString();
        String cacheDir = "";
        String[] paths = pluginCacheDir.split("/");
        for (int i = 0; i < paths.length - 1; i++){
        	cacheDir += paths[i];
        	cacheDir += "/";
        }
        return cacheDir;
    }

    @Override
    public Object laya_get_value(String key) {
        // Keys match without regard to case, and unknown keys return null. A null key throws
        // NullPointerException at the first comparison.
        Log.d(TAG, "laya_get_value key="+key);
        if(key.equalsIgnoreCase("CacheDir")) {
            return getCacheDir();
        } else if(key.equalsIgnoreCase("ExpansionMainPath")) {
            return getExpansionMainPath();
        } else if(key.equalsIgnoreCase("ExpansionPatchPath")) {
            return getExpansionPatchPath();
        }
        return null;
    }

    @Override
    public boolean laya_set_value(String key, Object data) {
        return false;
    }

    @Override
    public Object laya_invoke_Method(String key, Bundle extraData) {

        return null;
    }

    @Override
    public void laya_stop_game_engine() {

        Log.d(TAG, "Login laya_stop_game_engine.");
    }

    @Override
    public void init(String params, final ValueCallback<JSONObject> success) {

        Log.i(TAG, "SDK call init start");
        // The result comes later, from the code 11 branch of the SDK listener; params is not read.
        initCallback = success;
        
        // The cast assumes the host activity is a MainActivity; any other activity throws
        // ClassCastException here.
        init(((MainActivity)mActivity).getSaveBundle());

    }

    @Override
    public void login(String params, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call login");
        PoolSdkLog.logError("调用login");
        // params is ignored, and the game's callback is answered only from this listener.
        PoolSdkHelper.login("",new PoolLoginListener() {
            @Override
            public void onLoginSuccess(PoolLoginInfo poolLoginInfo) {
                String userType = poolLoginInfo.getUserType();
                String timestamp = poolLoginInfo.getTimestamp();
                String serverSign = poolLoginInfo.getServerSign();
                String openId = poolLoginInfo.getOpenID();
                // uid and openId below both come from getOpenID, and the ""+ prefix turns a null
                // id into the text "null".
                System.out.println("登录成功回调：userType = " + userType + "; timestamp = " + timestamp + "; serverSign = " + serverSign + "; openId = " + openId );
                try {
                    JSONObject result = new JSONObject();
                    result.put("uid",""+openId); //SDK用户UID
                    result.put("userType", userType);//用户类型
                    result.put("openId",""+openId);//openId SDK返回的openId的值
                    result.put("timestamp",timestamp ); //时间戳
                    result.put("serverSign", serverSign);  //服务签名
                    callback.onReceiveValue(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoginFailed(String msg) {
                // A failed login prints the message and answers the callback with null.
                System.out.println("登录失败回调 ："+msg);
                callback.onReceiveValue(null);
            }
        });
            
    }
    /**
     * This one listener is passed to pay in recharge and also registered through setPayListener in
     * init. Payment outcomes are handled here, and the callback given to recharge never receives a
     * value.
     */
    private PoolPayListener mPoolPayListener = new PoolPayListener() {
        @Override
        public void onPaySuccess(String paySuccessResult) {
            // The success result is a JSON array of objects, each holding an orderId. For example,
            // [{"orderId":"a"},{"orderId":"b"}] is reported as "a,b". A malformed array or a
            // missing orderId is only printed, and nothing is reported.
            if(paySuccessResult!=null&&paySuccessResult.length()>0){
                try {
                    PoolSdkLog.logInfo("paySuccess:"+paySuccessResult);
                    JSONArray jsonArray = new JSONArray(paySuccessResult);
                    StringBuilder orders= new StringBuilder();
                    int length = jsonArray.length();
                    for(int i=0;i<length;i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String orderId = jsonObject.getString("orderId");
                        orders.append(orderId);
                        if(i!=length-1)orders.append(",");
                    }
                    PoolSdkHelper.paymentSuccess(mActivity,orders.toString());          //上报支付成功的orderId，多个订单以逗号分隔
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                PoolSdkLog.logError("paysuccess data error :"+paySuccessResult);
            }

        }

        @Override
        public void onPayFailed(String payFailedCode, String errorMsg) {
            // A failure is only printed, and nothing reaches the game.
            System.out.println("支付失败回调："+payFailedCode+"; errorMsg："+errorMsg);

        }
    };

    @Override
    public void recharge(String params, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call pay");
        try {
            // Every key read below is required. A missing or mistyped one throws JSONException,
            // which is printed, and pay is never called.
            JSONObject jsonObject = new JSONObject(params);
            PoolPayInfo poolPayInfo = new PoolPayInfo();
            String price = jsonObject.getString("price");     //价格
            int serverId = jsonObject.getInt("serverId");    //服务器id
            String serverName = jsonObject.getString("serverName");  //服务器名称
            int roleId = jsonObject.getInt("roleId");       //角色id
            String roleName = jsonObject.getString("roleName");       //角色名称
            int roleLevel = jsonObject.getInt("roleLevel");         //角色等级
            String productId = jsonObject.getString("productId");     //商品id
            String productName = jsonObject.getString("productName");   //商品名称
            String productDesc = jsonObject.getString("productDesc");       //商品描述
            String extend = jsonObject.getString("extend");                //自定义参数

            poolPayInfo.setAmount(price);                //设置金额
            // Integer ids and levels are turned into strings, since the pay info takes text.
            poolPayInfo.setServerID(""+serverId);                   //设置服务器id
            poolPayInfo.setServerName(serverName);                 //设置服务器名称
            poolPayInfo.setRoleID(""+roleId);                     //设置roleId
            poolPayInfo.setRoleName(roleName);                   //设置角色名
            poolPayInfo.setRoleLevel(""+roleLevel);                   //设置角色等级
            poolPayInfo.setProductID(productId);                 //设置商品ID
            poolPayInfo.setProductName(productName);               //设置商品名称
            poolPayInfo.setProductDesc(productDesc);                    //设置商品描述
            // The delivery rate is fixed at "1" whatever params contains.
            poolPayInfo.setExchange("1");                         //设置发货倍率
            poolPayInfo.setCustom(extend);                        //设置自定义参数
            PoolSdkHelper.pay(poolPayInfo, mPoolPayListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void logout(String params, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call logout");


        // Logout is preferred when the SDK offers it; account switching is the fallback, and
        // otherwise nothing is sent to the SDK.
        if(PoolSdkHelper.hasLogout()){
            PoolSdkHelper.logout(mActivity) ;
        }else if(PoolSdkHelper.hasSwitchAccount()){
            PoolSdkHelper.switchAccount(mActivity) ;
        }
        // The callback is answered with null straight away, before the SDK finishes. SDK logout
        // completion arrives separately as apiType 1 through sendGlobalCallBack.
        callback.onReceiveValue(null);
    }

    @Override
    public void adWatch(String params, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call adWatch");
        adWatchCallBack = callback;
        //展示广告，结果经 init 中的回调返回给 adWatchCallBack
        Map<Object, Object> paramsMap = new HashMap<>();
        // These map entries are the options passed to the SDK's "adShow" function call.
        paramsMap.put("activity", mActivity);
        paramsMap.put("viewGroup", "LinearLayout");
        paramsMap.put("type", "1");
        paramsMap.put("custom", "");
        paramsMap.put("sceneType", "bitboss");
        PoolSdkHelper.callFunc("adShow",paramsMap);
    }

    @Override
    public void hideLoadingView(String params, final ValueCallback<JSONObject> callback) {
        // Relies on the static splash dialog set up by MainActivity; params and callback are
        // unused.
        MainActivity.mSplashDialog.dismissSplash();
    }
    
    @Override
    public void submitData(String params, final ValueCallback<JSONObject> callback) {

        try {
            // As in recharge, any missing or mistyped key aborts the whole submission with only a
            // printed stack trace.
            JSONObject jsonObject = new JSONObject(params);
            int roleId = jsonObject.getInt("roleId");
            int level = jsonObject.getInt("level");

            int sex = jsonObject.getInt("sex");       //角色性别
            String roleName = jsonObject.getString("roleName");   //游戏角色名称
            int serverId = jsonObject.getInt("serverId");   //服务器id			
            String serverName = jsonObject.getString("serverName");   //游戏区服名称
            long createTime = jsonObject.getLong("createTime");    //角色创建时间
            int vipLevel = jsonObject.getInt("vipLevel");      //角色vip等级
            int power = jsonObject.getInt("power");
            int dataType = jsonObject.getInt("dataType");

            final PoolRoleInfo poolRoleInfo = new PoolRoleInfo();
            poolRoleInfo.setRoleID(""+roleId);                         //设置角色ID
            poolRoleInfo.setRoleLevel(""+level);                       //设置角色等级
            poolRoleInfo.setRoleSex(""+sex);                       //设置角色性别
            poolRoleInfo.setRoleName(roleName);                   //设置角色名
            poolRoleInfo.setServerID(""+serverId);                   //设置服务器ID
            poolRoleInfo.setServerName(serverName);                 //设置服务器名
            poolRoleInfo.setCustom("");                         //设置自定义参数
            poolRoleInfo.setRoleCTime(createTime);                       //设置角色创建时间
            poolRoleInfo.setPartyName("");                  //设置玩家工会名称
            poolRoleInfo.setRoleType("");                  //设置角色类型
            // Integer division gives whole seconds; for example, 5999 ms becomes 5.
            poolRoleInfo.setRoleChangeTime(System.currentTimeMillis()/1000);           //设置角色变更时间（秒）
            poolRoleInfo.setVipLevel(""+vipLevel);                       //设置vip等级
            poolRoleInfo.setDiamond("");                    //设置钻石数
            poolRoleInfo.setMoneyType("");              //设置币种类型
            poolRoleInfo.setPower(power);                         //设置角色战斗力
            poolRoleInfo.setPartyId("");                    //设置用户公会id
            poolRoleInfo.setProfessionId("");               //设置用户职业ID
            poolRoleInfo.setProfessionName("无");            //设置用户职业名称
            poolRoleInfo.setReborn("0");                       //设置角色转生阶数
            poolRoleInfo.setCheckPointId("");               //设置关卡ID
            poolRoleInfo.setCheckPointName("");             //设置关卡名称
            // The game's dataType is passed through unchanged as the SDK call type.
            poolRoleInfo.setCallType(""+dataType);                    //调用接口类型
            // The success listener only prints, and the game's callback is never answered.
            PoolSdkHelper.submitRoleData(poolRoleInfo, new PoolRoleListener() {
                @Override
                public void onRoleDataSuccess(String s) {
                    System.out.println("提交角色数据成功：" + poolRoleInfo.verboseInfo());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exitGame(String params, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call exit");
        // Without an SDK exit dialog, the callback fires at once so the game runs its own exit.
        if (PoolSdkHelper.hasExitDialog()) {

            // Code -1 (cancel) only logs, and code 1 hands the exit to the game through the
            // callback. Any other code is ignored, so the callback may never fire.
            PoolSdkHelper.showExitDialog(new PoolExitDialogListener() {
                @Override
                public void onDialogResult(int code, String msg) {
                    switch (code) {
                        case -1:
                            PoolSdkLog.logInfo("收到取消退出回调");
                            break;
                        case 1:
                            PoolSdkLog.logInfo("游戏调用自己退出逻辑");
                            callback.onReceiveValue(null);
                            break;
                    }
                }

            });
        } else {
            callback.onReceiveValue(null);
        }
    }
  
    /**
     * This method and the ones below pass each activity lifecycle event unchanged to the SDK,
     * which then sees the same lifecycle as the host activity.
     */
    @Override 
    public void onStart() {
        PoolSdkHelper.onStart();
    }

    @Override 
    public void onRestart() {
        PoolSdkHelper.onRestart();
    }

    @Override 
    public void onResume() {
        PoolSdkHelper.onResume();
    }

    @Override 
    public void onPause() {
        PoolSdkHelper.onPause();
    }

    @Override 
    public void onDestroy() {
        PoolSdkHelper.onDestroy();
    }

    @Override 
    public void onStop() {
        PoolSdkHelper.onStop();
    }

    @Override 
    public void onNewIntent(Intent intent) {
        PoolSdkHelper.onNewIntent(intent);
    }

    @Override 
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PoolSdkHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override 
    public void onConfigurationChanged(Configuration newConfig) {
        PoolSdkHelper.onConfigurationChanged(newConfig);
    }

    @Override 
    public void onRequestPermissionsResult(int requestCode, java.lang.String[] permissions, int[] grantResults) {
        PoolSdkHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void channelCenter() {
        // Called only after the SDK reports successful initialization (code 11).
        PoolSdkHelper.openChannelCenter();
    }
    
    @Override
    public void globalCallBack(String params, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call globalCallBack");
        // A later call replaces the earlier callback; only the latest one receives events.
        globalCallBack = callback;
    }

    /**
     * Sends {"apiType": apiType} to the registered global callback, or does nothing if none is
     * set. In the code here, only the logout listener calls it, with 1.
     */
    private void sendGlobalCallBack(int apiType) {
        try {
            JSONObject data = new JSONObject();
            data.put("apiType", apiType);
            if (globalCallBack  != null) {
                globalCallBack.onReceiveValue(data);
            }
        } catch (Exception e) {
            Log.e(TAG, "globalCallBack error: ", e);
            e.printStackTrace();
        }
    }


    /*****************SDK提供的接口**************/

    /* 初始化接口 */
    /*（Activity mContext 为当前Activity）（PoolSDKCallBackListener listener  SDK回调处理）*/
    private void init(Bundle saveInstanceState) {

        // Registers the listener that turns SDK result codes into answers for the stored
        // callbacks. The pay and logout listeners are registered after it.
        PoolSdkHelper.init(mActivity, new PoolSDKCallBackListener() {

            @Override
            public void poolSdkCallBack(int code, String msg) {
                PoolSdkLog.logInfo("poolSdkCallBack：code：" + code + "，msg：" + msg);
                switch (code) {

                    /* 初始化成功回调 */
                    case 11:

                        PoolSdkLog.logInfo("游戏中收到初始化成功回调");

                        try {
                            JSONObject result = new JSONObject();
                            result.put("status", 1);
                            // The listener reaches the proxy through MainActivity.mProxy, not
                            // through this instance, so that field must point to the proxy whose
                            // initCallback was set.
                            RuntimeProxy mProxy = (RuntimeProxy) MainActivity.mProxy;
                            mProxy.initCallback.onReceiveValue(result);
                            // The channel center opens only after initCallback has been answered.
                            mProxy.channelCenter();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;

                    // Codes 1007 to 1010 are only logged, and no callback is answered for them.
                    case 1007:

                        PoolSdkLog.logError("游戏收到回调 POOLSDK_ANTIADDICTION_CHANNEL_NOTEXIST：" + msg);

                        break;

                    case 1008:

                        PoolSdkLog.logError("游戏收到回调 POOLSDK_ANTIADDICTION_EXIT：" + msg);

                        break;

                    case 1009:

                        PoolSdkLog.logError("游戏收到回调 POOLSDK_ANTIADDICTION_PAY：" + msg);

                        break;

                    case 1010:

                        PoolSdkLog.logError("游戏收到回调 POOLSDK_ANTIADDICTION_CODE：" + msg);

                        break;

                    /* 这些回调码转交给广告回调 */
                    case -1401:
                    case 1401:
                    case 1402:
                    case 1411:
                        try {
                            JSONObject result = new JSONObject();
                            result.put("code", code);
                            adWatchCallBack.onReceiveValue(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    // All other codes, besides the log line above, are ignored.
                    default:
                        break;

                }
            }
        }, saveInstanceState);

        /*SetPayListener 充值结果监听*/
        PoolSdkHelper.setPayListener(mPoolPayListener);

        // The listener goes through MainActivity.mProxy to send apiType 1 to whichever global
        // callback is currently registered.
        PoolSdkHelper.setLogoutCallback(new PoolLogoutListener() {
            @Override
            public void onLogoutSuccess() {
                PoolSdkLog.logInfo("游戏中收到SDK logoutSuccess回调");
                ((RuntimeProxy) MainActivity.mProxy).sendGlobalCallBack(1);
            }
        });
       
    }
}
