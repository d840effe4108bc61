/*
 * Wraps a TextureView as a video render target. The constructor sizes an ARGB bitmap to the
 * display and posts VideoSurfaceInit to the UI thread. The TextureView callbacks wrap the texture
 * in a Surface and notify registered listeners. The callbacks set textureReady and captureFrame
 * clears it, so the flag marks a frame not yet captured. dispose hands teardown to
 * VideoSurfaceRemover on the UI thread.
 */
package eldetia.game.browser.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

/**
 * 负责管理Video的Surface
 */
public final class VideoSurface implements TextureView.SurfaceTextureListener, RenderTarget
{
	int width;
	int height;
	/**
	 * Never assigned in this class, but captureFrame needs it set. VideoSurfaceRemover clears it.
	 */
	TextureView textureView;
	private boolean textureReady;
	Bitmap frameBitmap;
	Surface surface;
	private ArrayList<RenderTargetListener> listeners;	
	Context context;
	AbsoluteLayout layout;
	
	/**
	 * The context must be an Activity, because runOnUiThread is reached through a cast. Width and
	 * height start as the full display size in pixels, for example 1080 by 2340.
	 */
	public VideoSurface(Context context,
			AbsoluteLayout layout)
	{
		listeners = new ArrayList<>();
		surfaceTexture=null;
		textureReady = false;
		this.context = context;
		this.layout = layout;

		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics  = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;
		frameBitmap = Bitmap.createBitmap(displayMetrics.widthPixels,displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
		
		((Activity)this.context).runOnUiThread(new VideoSurfaceInit(this, this));
	}

	@Override
	public void dispose() {
		Log.i("LayaVideo", "[Debug][Video] dispose");
		((Activity)context).runOnUiThread(new VideoSurfaceRemover(this));
	}

	@Override
	public void setPlaybackState(int frameMinIndex) {
		//do nothing
	}

	@Override
	public void addRenderTargetListener(RenderTargetListener listener) {
		listeners.add(listener);
	}

	@Override
	public void setScaleMode(int mode) {
		//do nothing
	}

	@Override
	public boolean isTextureReady() {
		return textureReady;
	}

	@Override
	public Bitmap captureFrame() {
		// Cleared before copying, so isTextureReady stays false until onSurfaceTextureUpdated
		// reports a newer frame. The same bitmap object is returned on every call and overwritten
		// in place.
		textureReady = false;
		textureView.getBitmap(frameBitmap);
		return frameBitmap;
	}
	
	@Override
	public void setWidth(int width) {
		if (this.width != width) {
			// Uses the current height. The bitmap is replaced rather than resized, so a frame
			// returned earlier keeps its old size.
			frameBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
			this.width = width;
		}
	}
	@Override
	public Surface getSurface() {
		return surface;
	}

	@Override
	public void setHeight(int height) {
		if (this.height != height) {
			frameBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
			this.height = height;
		}
	}
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfacetexture, int width, int height) {
		this.surfaceTexture=surfacetexture;
		// Listeners are notified only after the Surface exists, so getSurface is non-null inside
		// onRenderTargetCreated.
		surface = new Surface(surfacetexture);
		textureReady = true;
		for (int i=0; i<listeners.size(); i++) {
			listeners.get(i).onRenderTargetCreated();
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfacetexture, int width, int height) {
		//do nothing
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfacetexture) {
		surface.release();
		// Returning true lets the TextureView release the SurfaceTexture itself, after the Surface
		// wrapper has been released here.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surfacetexture) {
		textureReady = true;
	}
	private SurfaceTexture surfaceTexture;
}
