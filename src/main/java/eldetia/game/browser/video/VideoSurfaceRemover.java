/*
 * Runs on the UI thread from VideoSurface.dispose. It detaches the TextureView from the layout and
 * clears the shared view, frame bitmap and Surface fields.
 */
package eldetia.game.browser.video;

import android.view.TextureView;

final class VideoSurfaceRemover implements Runnable {
    VideoSurfaceRemover(VideoSurface videoSurface) {
        this.videoSurface=videoSurface;
    }
    @Override
    public void run() {
        TextureView textureView = videoSurface.textureView;
        videoSurface.layout.removeView(textureView);
        videoSurface.textureView = null;
        videoSurface.frameBitmap = null;
        videoSurface.surface=null;
    }
    private VideoSurface videoSurface=null;
}
