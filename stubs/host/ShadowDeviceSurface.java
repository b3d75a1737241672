/*
 * Stand-in for the device's drawing surface; not part of the game. Robolectric's SurfaceView hands
 * out no canvas and is never created, so this Robolectric shadow of SurfaceView, registered in
 * src/test/resources/robolectric.properties, plays the surface: lockCanvas gives a Canvas over a
 * Bitmap the size of the view (one drawer at a time, as on a device), unlockCanvasAndPost shows it,
 * and create() does the window system's part, surfaceCreated then surfaceChanged.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Double-buffers frames: lockCanvas always returns a canvas over a bitmap sized to the view when
 * first needed, where a real SurfaceHolder returns null until its surface exists, and posting
 * swaps the buffers.
 */
@Implements(SurfaceView.class)
public class ShadowDeviceSurface extends ShadowSurfaceView
{
	private final Surface surface = new Surface();
	private final ReentrantLock drawing = new ReentrantLock();
	private Bitmap back;
	private Bitmap shown;

	@Implementation
	@Override
	protected SurfaceHolder getHolder()
	{
		return this.surface;
	}

	public void create()
	{
		for (SurfaceHolder.Callback callback : this.surface.getCallbacks())
		{
			callback.surfaceCreated(this.surface);
		}
		this.surface.emitSurfaceChanged(PixelFormat.RGBA_8888, realView.getWidth(), realView.getHeight());
	}

	/**
	 * A copy of the frame posted last.
	 */
	public synchronized Bitmap screen()
	{
		return this.shown.copy(Bitmap.Config.ARGB_8888, false);
	}

	private class Surface extends FakeSurfaceHolder
	{
		@Override
		public Canvas lockCanvas()
		{
			drawing.lock();
			if (back == null)
			{
				back = Bitmap.createBitmap(realView.getWidth(), realView.getHeight(), Bitmap.Config.ARGB_8888);
			}
			return new Canvas(back);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas)
		{
			synchronized (ShadowDeviceSurface.this)
			{
				Bitmap posted = back;
				back = shown;
				shown = posted;
			}
			drawing.unlock();
		}
	}
}
