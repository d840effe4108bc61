package eldetia.game.browser.video;

import android.view.TextureView;
import android.widget.AbsoluteLayout;

final class VideoSurfaceInit implements Runnable {
    VideoSurfaceInit(VideoSurface videoSurface, TextureView.SurfaceTextureListener surfaceTextureListener) {
        vs=videoSurface;
        listener=surfaceTextureListener;
    }
    @Override
    public void run() {
        TextureView container = new TextureView(vs.context);
        container.setSurfaceTextureListener(listener);
        vs.layout.addView(container, new AbsoluteLayout.LayoutParams(vs.width, vs.height, 0, 0));
        vs.textureView = container;
    }
    private VideoSurface vs=null;
    private TextureView.SurfaceTextureListener listener=null;
}
