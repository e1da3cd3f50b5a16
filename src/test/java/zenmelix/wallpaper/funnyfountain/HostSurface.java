/*
 * Replaces the surface holder of every wallpaper engine with one proxy over a shared bitmap, so
 * tests can read back what the engine drew and how many frames it posted. give() must run before
 * an engine asks for its holder, because the shadowed getSurfaceHolder() hands out whatever give()
 * last built.
 */
package zenmelix.wallpaper.funnyfountain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The wallpaper host's part that Robolectric lacks: every engine's surface holder draws into
 * one Bitmap of the size that give() was passed, and counts the frames posted to it.
 */
@Implements(WallpaperService.Engine.class)
public class HostSurface {
	/**
	 * Shared by all engines and replaced on each give(); tests read its pixels after frames run.
	 */
	static Bitmap surface;
	/**
	 * Counts unlockCanvasAndPost calls since the last give(), which is how tests tell whether a
	 * frame was drawn.
	 */
	static int posted;
	private static SurfaceHolder holder;

	/**
	 * Each call makes a new bitmap, resets the count and builds a new holder; the proxy captures
	 * width and height for getSurfaceFrame.
	 */
	static void give(int width, int height) {
		surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		posted = 0;
		holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					// A new Canvas over the same bitmap on every lock, so anything the engine does
					// not paint over stays from the previous frame.
					case "lockCanvas":
						return new Canvas(surface);
					case "unlockCanvasAndPost":
						posted++;
						return null;
					case "getSurfaceFrame":
						return new Rect(0, 0, width, height);
					// Answered here because a proxy returning null for a boolean method throws
					// NullPointerException when unboxed.
					case "isCreating":
						return false;
					// Callbacks and other void or object methods fall through to null; any other
					// primitive-returning method would throw the same way.
					default:
						return null;
					}
				});
	}

	/**
	 * Returns null until give() has been called.
	 */
	@Implementation
	public SurfaceHolder getSurfaceHolder() {
		return holder;
	}
}
