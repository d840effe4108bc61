/*
 * Hosts the game. onCreate keeps the saved state, installs an empty AbsoluteLayout as content,
 * creates the RuntimeProxy and shows the splash dialog. Every other callback it overrides, from
 * onStart to permission results, first calls super and then passes the same arguments to the
 * proxy. The proxy and splash live in static fields, so code without the activity can reach them;
 * each new onCreate replaces both.
 */
package sjs.rz;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.AbsoluteLayout;

import eldetia.game.IMarket.IPluginRuntimeProxy;

public class MainActivity extends Activity {

    /**
     * Null until the first onCreate; the forwarding callbacks depend on it being set, which the
     * lifecycle ensures after creation.
     */
    public static IPluginRuntimeProxy mProxy = null;
    /**
     * Same lifetime as mProxy: set in onCreate and replaced on each new creation.
     */
    public static SplashDialog mSplashDialog = null;

    /**
     * Null on a fresh start, otherwise the bundle saved before recreation; read through
     * getSaveBundle.
     */
    private Bundle mSaveBundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSaveBundle = savedInstanceState;
        // the engine draws into this layout; the video surface adds its view to it
        setContentView(new AbsoluteLayout(this));
        mProxy = new RuntimeProxy(this);
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();
    }

    public Bundle getSaveBundle() {
        return mSaveBundle;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mProxy.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mProxy.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mProxy.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mProxy.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mProxy.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mProxy.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mProxy.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mProxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
