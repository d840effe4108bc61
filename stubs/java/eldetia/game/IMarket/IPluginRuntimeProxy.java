// Stand-in for the game engine's own interface (the engine is a host program that is not rebuilt):
// the members through which the engine reaches the app's platform services, as RuntimeProxy implements them.
package eldetia.game.IMarket;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.ValueCallback;

import org.json.JSONObject;

public interface IPluginRuntimeProxy {
    String getChannelId();

    Object laya_get_value(String key);

    boolean laya_set_value(String key, Object data);

    Object laya_invoke_Method(String key, Bundle extraData);

    void laya_stop_game_engine();

    void init(String params, ValueCallback<JSONObject> callback);

    void login(String params, ValueCallback<JSONObject> callback);

    void recharge(String params, ValueCallback<JSONObject> callback);

    void logout(String params, ValueCallback<JSONObject> callback);

    void adWatch(String params, ValueCallback<JSONObject> callback);

    void hideLoadingView(String params, ValueCallback<JSONObject> callback);

    void submitData(String params, ValueCallback<JSONObject> callback);

    void exitGame(String params, ValueCallback<JSONObject> callback);

    void globalCallBack(String params, ValueCallback<JSONObject> callback);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
