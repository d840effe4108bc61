/*
 * Checks VideoSurface against a real MainActivity's layout. After construction the layout holds
 * one TextureView; a texture becoming available notifies the listener once and makes the surface
 * ready with a Surface; dispose removes the view again.
 */
package eldetia.game.browser.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sjs.rz.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoSurfaceTest {

    @Test
    public void surfaceAddsItsTextureViewTellsListenersAndIsRemovedOnDispose() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The content frame's first child is the AbsoluteLayout that onCreate installed.
        AbsoluteLayout layout = (AbsoluteLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        VideoSurface surface = new VideoSurface(activity, layout);
        assertEquals(1, layout.getChildCount());
        TextureView view = (TextureView) layout.getChildAt(0);

        AtomicInteger created = new AtomicInteger();
        surface.addRenderTargetListener(created::incrementAndGet);
        // Fires the view's listener by hand with a 64 by 32 texture instead of waiting for one to
        // appear.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 64, 32);
        assertEquals(1, created.get());
        assertTrue(surface.isTextureReady());
        assertNotNull(surface.getSurface());

        surface.dispose();
        assertEquals(0, layout.getChildCount());
    }
}
