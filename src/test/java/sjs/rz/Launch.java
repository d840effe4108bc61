package sjs.rz;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.ValueCallback;

import java.nio.file.Files;
import java.nio.file.Paths;

import eldetia.game.IMarket.IPluginRuntimeProxy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: starts MainActivity under Robolectric, then does the engine's part. It reads
 * the file named by -Dcalls, one game call a line ("login {}"), calls that method on MainActivity.mProxy and
 * prints what each callback gets. A dialog left open is confirmed, as the player would.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] call = line.split("\\s+", 2);
            String name = call[0];
            System.out.println("> " + line);
            ValueCallback<JSONObject> callback = value -> System.out.println("< " + name + ": " + value);
            IPluginRuntimeProxy.class.getMethod(name, String.class, ValueCallback.class)
                    .invoke(MainActivity.mProxy, call.length > 1 ? call[1] : "{}", callback);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  (the player confirms the dialog)");
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
