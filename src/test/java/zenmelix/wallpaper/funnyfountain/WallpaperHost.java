/*
 * Runs the wallpaper and settings screen as a host would, and gives the other tests their helpers
 * for showing an engine, running frames and touching. show() builds the service and engine, gives
 * HostSurface a surface and replays the system's lifecycle calls; frames() then advances the main
 * looper, where the engine's drawing runs.
 */
package zenmelix.wallpaper.funnyfountain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host: mvn -B test -Dtest=WallpaperHost [-Dsize=WIDTHxHEIGHT]. Shows the
 * wallpaper on a surface of that size, touches it, and writes target/wallpaper.png, then opens
 * the settings screen and writes target/settings.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperHost {

	/** Runs the main looper for that many 100 ms frames. */
	static void frames(int count) {
		// Each step moves the clock 100 ms and runs what fell due; other tests count one posted
		// frame per step.
		for (int i = 0; i < count; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	/** Creates the engine and shows it on a new surface, as the system does. */
	static WallpaperService.Engine show(int width, int height) {
		// setupService creates the service before the engine is made.
		WallpaperService.Engine engine = Robolectric.setupService(FunnyFountainWallpaper.class).onCreateEngine();
		// Must precede getSurfaceHolder, or the engine gets null or the previous holder.
		HostSurface.give(width, height);
		SurfaceHolder holder = engine.getSurfaceHolder();
		// Same order as the system: create, surface created, size known, then visible, which
		// starts drawing.
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** A finger down on the surface, held for one frame, then lifted. */
	static void touch(WallpaperService.Engine engine) {
		// Arguments are down time, event time, action, x, y and meta state; the lift follows at
		// event time 100 ms, one frame later.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		frames(1);
		engine.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	static void save(Bitmap bitmap, String path) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + path + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}

	@Test
	public void start() throws Exception {
		// The size property is "WIDTHxHEIGHT", 480x800 when unset; anything else throws while
		// parsing.
		String[] size = System.getProperty("size", "480x800").split("x");
		WallpaperService.Engine engine = show(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
		// Ten frames before the touch and ten after.
		frames(10);
		touch(engine);
		frames(10);
		save(HostSurface.surface, "target/wallpaper.png");

		View window = Robolectric.buildActivity(FunnyFountainWallpaper2Settings.class).setup().get()
				.getWindow().getDecorView();
		// Two seconds lets the settings window lay out and its banner load before it is drawn.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Bitmap settings = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(settings));
		save(settings, "target/settings.png");
	}
}
