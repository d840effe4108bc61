/*
 * Checks MainActivity under Robolectric. After setup the proxy is a RuntimeProxy, the content
 * holds the AbsoluteLayout and the splash is shown. hideLoadingView closes the splash, and
 * stopping the activity reaches the SDK, seen as an onStop entry under the PoolSDK tag. It also
 * checks laya_get_value: cachedir answers the cache dir's parent plus a slash, and unknown keys
 * answer null.
 */
package sjs.rz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsSplashUntilHideLoadingViewAndForwardsLifecycle() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(MainActivity.mProxy instanceof RuntimeProxy);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof AbsoluteLayout);
        assertTrue(MainActivity.mSplashDialog.isShowing());

        MainActivity.mProxy.hideLoadingView("{}", value -> { });
        assertFalse(MainActivity.mSplashDialog.isShowing());

        controller.pause().stop();
        assertTrue(ShadowLog.getLogsForTag("PoolSDK").stream().anyMatch(log -> log.msg.equals("onStop")));
    }

    @Test
    public void cacheDirIsTheParentOfTheAppCacheWithTrailingSlash() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For a cache dir /x/pkg/cache the parent is /x/pkg, so the expected answer is /x/pkg/.
        String expected = activity.getCacheDir().getParent() + "/";
        assertEquals(expected, MainActivity.mProxy.laya_get_value("cachedir"));
        assertEquals(null, MainActivity.mProxy.laya_get_value("unknown"));
    }
}
