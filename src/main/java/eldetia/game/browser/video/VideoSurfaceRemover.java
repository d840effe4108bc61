package eldetia.game.browser.video;

import android.view.TextureView;

final class VideoSurfaceRemover implements Runnable {
    VideoSurfaceRemover(VideoSurface videoSurface) {
        vs=videoSurface;
    }
    @Override
    public void run() {
        TextureView container = vs.textureView;
        vs.layout.removeView(container);
        vs.textureView = null;
        vs.frameBitmap = null;
        vs.surface=null;
    }
    private VideoSurface vs=null;
}
