/*
 * Stand-in for the device's display surface, a Robolectric shadow of SurfaceView. Robolectric
 * never creates a SurfaceView's surface, so this holder hands out a Canvas over a Bitmap the size
 * of the view, keeps the last posted screen and counts the posts, and createSurface calls the
 * registered surfaceCreated callbacks as Android does when the window shows.
 */
package com.syrovia.jblq;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowDisplaySurface extends ShadowSurfaceView {

	@RealObject
	private SurfaceView view;

	private final Holder holder = new Holder();

	private Bitmap drawing;

	private volatile Bitmap screen;

	private volatile int posted;

	private volatile Thread poster;

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public void createSurface() {
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	public Bitmap getScreen() {
		return screen;
	}

	public int getPosted() {
		return posted;
	}

	/** The thread that posts the frames, or null before the first one. */
	public Thread getPoster() {
		return poster;
	}

	class Holder extends FakeSurfaceHolder {

		@Override
		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			// The dirty rectangle is ignored and a blank bitmap is made each time, unlike Android,
			// which keeps pixels outside the rectangle.
			drawing = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			return new Canvas(drawing);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			screen = drawing;
			poster = Thread.currentThread();
			posted++;
		}
	}
}
