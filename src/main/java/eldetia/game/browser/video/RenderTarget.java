/*
 * Declares what the engine's video player needs from a drawing target: disposal, sizing, scaling,
 * frame capture, readiness, the output Surface and creation listeners.
 */
package eldetia.game.browser.video;

import android.graphics.Bitmap;
import android.view.Surface;

/**
 * Where the engine's video player draws its frames.
 */
public interface RenderTarget {
    void dispose();

    void setPlaybackState(int frameMinIndex);

    void addRenderTargetListener(RenderTargetListener listener);

    void setScaleMode(int mode);

    boolean isTextureReady();

    Bitmap captureFrame();

    void setWidth(int width);

    void setHeight(int height);

    Surface getSurface();
}
