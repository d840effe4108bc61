/*
 * A full-screen dialog that shows only the app's label in large white text, centred on a dark blue
 * background; it cannot be cancelled by the user and stays up until dismissSplash is called.
 */
package sjs.rz;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The loading screen shown over the game until it calls hideLoadingView.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        TextView name = new TextView(context);
        // labelRes is a resource id, so the app's label must be a string resource here.
        name.setText(context.getApplicationInfo().labelRes);
        name.setTextColor(Color.WHITE);
        name.setTextSize(32);
        name.setGravity(Gravity.CENTER);
        name.setBackgroundColor(Color.rgb(0x1f, 0x3a, 0x5f));
        setContentView(name, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setCancelable(false);
    }

    public void dismissSplash() {
        dismiss();
    }
}
