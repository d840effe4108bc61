/*
 * A Runnable that creates the video surface's TextureView, gives it the surface-texture listener,
 * adds it to the surface's layout at the top-left corner and stores it back on the surface.
 */
package eldetia.game.browser.video;

import android.view.TextureView;
import android.widget.AbsoluteLayout;

final class VideoSurfaceInit implements Runnable {
    VideoSurfaceInit(VideoSurface videoSurface, TextureView.SurfaceTextureListener surfaceTextureListener) {
        this.videoSurface=videoSurface;
        listener=surfaceTextureListener;
    }
    @Override
    public void run() {
        TextureView textureView = new TextureView(videoSurface.context);
        textureView.setSurfaceTextureListener(listener);
        // Width and height are read from the surface when this runs, not when it is constructed.
        videoSurface.layout.addView(textureView, new AbsoluteLayout.LayoutParams(videoSurface.width, videoSurface.height, 0, 0));
        videoSurface.textureView = textureView;
    }
    private VideoSurface videoSurface=null;
    private TextureView.SurfaceTextureListener listener=null;
}
