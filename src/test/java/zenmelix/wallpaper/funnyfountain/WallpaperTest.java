/*
 * Checks the wallpaper through the pixels it leaves on HostSurface's bitmap: the calm and running
 * water frames, stars, sky, statue placement per screen size, touch and preference control, and
 * when frames are posted. Preferences are written before show() or between frames, and pixels are
 * compared with the centre colour of the bitmap each element draws, so a match shows where that
 * element landed.
 */
package zenmelix.wallpaper.funnyfountain;

import static org.junit.Assert.*;
import static zenmelix.wallpaper.funnyfountain.WallpaperHost.*;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.service.wallpaper.WallpaperService.Engine;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.IntPredicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	/**
	 * Opaque white and black as ARGB ints, the form Bitmap.getPixel returns.
	 */
	static final int WHITE = 0xFFFFFFFF, BLACK = 0xFF000000;

	/**
	 * The preference file the tests write before or while the engine runs; mode 0 is private.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("funnyfountainsettings", 0);
	}

	/** The colour of a placeholder drawable, at its centre. */
	static int colour(int drawable) {
		Bitmap b = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	static int pixel(int x, int y) {
		return HostSurface.surface.getPixel(x, y);
	}

	/**
	 * Bit y * width + x is set for each matching pixel; assertLayout decodes it with % and /.
	 */
	static BitSet where(IntPredicate colour) {
		Bitmap s = HostSurface.surface;
		int[] px = new int[s.getWidth() * s.getHeight()];
		s.getPixels(px, 0, s.getWidth(), 0, 0, s.getWidth(), s.getHeight());
		BitSet found = new BitSet();
		for (int i = 0; i < px.length; i++) if (colour.test(px[i])) found.set(i);
		return found;
	}

	static int count(int colour) {
		return where(c -> c == colour).cardinality();
	}

	/**
	 * Equal colours collapse into one entry, so a set compared with these holds one entry per
	 * distinct frame colour.
	 */
	static Set<Integer> colours(int... drawables) {
		Set<Integer> set = new HashSet<>();
		for (int d : drawables) set.add(colour(d));
		return set;
	}

	static final Set<Integer> CALM = colours(R.drawable.calmo_0001, R.drawable.calmo_0002, R.drawable.calmo_0003, R.drawable.calmo_0004);
	static final Set<Integer> RUNNING = colours(R.drawable.acqua01, R.drawable.acqua02, R.drawable.acqua03,
			R.drawable.acqua04, R.drawable.acqua05, R.drawable.acqua06);

	/** The water's colour on a 480x800 surface. */
	static int water() {
		return pixel(240, 700);
	}

	@Test
	public void drawsTheSceneEveryHundredMilliseconds() {
		show(480, 800);
		int posted = HostSurface.posted;
		Set<Integer> waters = new HashSet<>();
		for (int i = 0; i < 4; i++) {
			frames(1);
			waters.add(water());
		}
		// Four frames post exactly four times, and the water shows every calm frame across them.
		assertEquals(posted + 4, HostSurface.posted);
		assertEquals(CALM, waters);
		assertTrue(count(colour(R.drawable.stellina)) > 0);
		assertEquals(colour(R.drawable.putto), pixel(345, 165));
		assertEquals(colour(R.drawable.pozzo), pixel(20, 300));
		int black = 0;
		// At least 80 % of the 280x270 top-left block, 60480 of 75600 pixels, must be black.
		for (int y = 0; y < 270; y++) for (int x = 0; x < 280; x++) if (pixel(x, y) == BLACK) black++;
		assertTrue(black > 270 * 280 * 8 / 10);
	}

	@Test
	public void aTouchStartsAStreamThatFadesAndStops() {
		Engine engine = show(480, 800);
		frames(1);
		assertEquals(0, count(WHITE));
		touch(engine);
		// 151 frames after the touch the stream is still white and the water runs.
		frames(151);
		assertTrue(count(WHITE) > 0);
		assertTrue(RUNNING.contains(water()));
		// Grey means red, green and blue equal and above 0x20.
		IntPredicate grey = c -> (c & 0xFF) > 0x20 && (c & 0xFFFFFF) == (c & 0xFF) * 0x010101;
		int faint = 0;
		// For the next 79 frames no white remains, but faint grey does at some point while the
		// water still runs; on the 231st frame after the touch the water is calm and all grey is
		// gone.
		for (int i = 0; i < 79; i++) {
			frames(1);
			assertEquals(0, count(WHITE));
			faint += where(grey).cardinality();
		}
		assertTrue(faint > 0);
		assertTrue(RUNNING.contains(water()));
		frames(1);
		assertTrue(CALM.contains(water()));
		assertEquals(0, where(grey).cardinality());
	}

	@Test
	public void alwaysOnStreamNeedsNoTouchAndDoesNotRunOut() {
		prefs().edit().putString("openfountain", "S").commit();
		show(480, 800);
		// With "S", 300 frames (30 s) still show the stream; "T" stops it within one frame.
		frames(300);
		assertTrue(count(WHITE) > 0);
		assertTrue(RUNNING.contains(water()));
		prefs().edit().putString("openfountain", "T").commit();
		frames(1);
		assertEquals(0, count(WHITE));
		assertTrue(CALM.contains(water()));
	}

	@Test
	public void changingSkyIsAGradientThatMovesAndBlackIsBlack() {
		// No stars, so none lands on the sample point.
		prefs().edit().putString("sky_set", "DE").putInt("num_stars", 0).commit();
		show(480, 800);
		Set<Integer> skies = new HashSet<>();
		for (int i = 0; i < 12; i++) {
			frames(1);
			skies.add(pixel(50, 250));
			// The top row stays black while the sample at y = 250 takes at least two non-black
			// colours over 12 frames.
			assertEquals(BLACK, pixel(50, 0));
		}
		skies.remove(BLACK);
		assertTrue(skies.size() >= 2);
		prefs().edit().putString("sky_set", "D").commit();
		// "D" makes the sky black again on the next frame.
		frames(1);
		assertEquals(BLACK, pixel(50, 250));
	}

	@Test
	public void savedStarsNumberChangesTheStarsDrawn() {
		prefs().edit().putInt("num_stars", 0).commit();
		show(480, 800);
		frames(1);
		int star = colour(R.drawable.stellina);
		assertEquals(0, count(star));
		// Written while the engine runs; two frames later stars appear.
		prefs().edit().putInt("num_stars", 100).commit();
		frames(2);
		assertTrue(count(star) > 0);
	}

	@Test
	public void scrollingScattersTheStarsAnew() {
		Engine engine = show(480, 800);
		int star = colour(R.drawable.stellina);
		frames(1);
		BitSet before = where(c -> c == star);
		frames(1);
		BitSet now = where(c -> c == star);
		BitSet kept = (BitSet) now.clone();
		kept.and(before);
		// Between plain frames more than half of the star pixels stay in place.
		assertTrue(kept.cardinality() > now.cardinality() / 2);
		// xOffset 0.5, yOffset 0, x step 0.25, y step 0, x pixel offset -240, y pixel offset 0.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -240, 0);
		frames(1);
		BitSet moved = where(c -> c == star);
		moved.and(now);
		// After the scroll fewer than a quarter stay, so the stars were placed again.
		assertTrue(moved.cardinality() < now.cardinality() / 4);
	}

	@Test
	public void hiddenOrWithoutSurfaceItPostsNoFrames() {
		Engine engine = show(480, 800);
		frames(2);
		int posted = HostSurface.posted;
		engine.onVisibilityChanged(false);
		frames(5);
		// Hidden, five frames post nothing.
		assertEquals(posted, HostSurface.posted);
		engine.onVisibilityChanged(true);
		frames(3);
		// Three frames give four posts, so becoming visible posts one frame at once.
		assertEquals(posted + 4, HostSurface.posted);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		frames(5);
		// Once the surface is gone, nothing more is posted.
		assertEquals(posted + 4, HostSurface.posted);
	}

	/**
	 * With the stream always on, the statue stands at (x, y), drawn at the given scale, and every
	 * white stream pixel lies at a point of the table, moved by (dx, dy), or at most 8 pixels right
	 * and down of it.
	 */
	static void assertLayout(int width, int height, int table, int dx, int dy, int x, int y, int scale) {
		// No frames run before the checks; the frame posted when the engine is shown is enough.
		prefs().edit().putString("openfountain", "S").commit();
		show(width, height);
		// The statue colour is sampled at offset (100, 105) into it, scaled; at scale 2 and (550,
		// 260) that is (750, 470).
		assertEquals(colour(R.drawable.putto), pixel(x + 100 * scale, y + 105 * scale));
		List<int[]> points = new ArrayList<>();
		for (String p : RuntimeEnvironment.getApplication().getResources().getStringArray(table)) {
			String[] xy = p.split(" ");
			// Each table entry is "x y"; for pipigalaxy, (100, 200) becomes (140, 260).
			points.add(new int[] { Integer.parseInt(xy[0]) + dx, Integer.parseInt(xy[1]) + dy });
		}
		BitSet white = where(c -> c == WHITE);
		assertTrue(white.cardinality() > 0);
		// The box also reaches 3 pixels left and above each point, besides the 8 right and down.
		white.stream().forEach(i -> assertTrue(points.stream().anyMatch(p -> i % width - p[0] >= -3
				&& i % width - p[0] <= 8 && i / width - p[1] >= -3 && i / width - p[1] <= 8)));
	}

	@Test
	public void layoutFollowsTheScreenSize() {
		// 800x480 uses the landscape table as it stands, statue at (650, 10); 720x1280 uses
		// pipigalaxy shifted by (40, 60), statue at (510, 240).
		assertLayout(800, 480, R.array.landpipih800, 0, 0, 650, 10, 1);
		assertLayout(720, 1280, R.array.pipigalaxy, 40, 60, 510, 240, 1);
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp")
	public void tabletTakesItsTableAndEnlargedBitmaps() {
		assertLayout(800, 1280, R.array.pipitablet, 0, 0, 550, 260, 2);
	}

	@Test
	public void destroyRecyclesTheBitmaps() {
		FunnyFountainWallpaper service = Robolectric.setupService(FunnyFountainWallpaper.class);
		// The single star, fountain and well bitmaps plus every reflection and calm frame, all of
		// which onDestroy must recycle.
		List<Bitmap> bitmaps = new ArrayList<>(Arrays.asList(service.stellina, service.fontana, service.pozzo));
		bitmaps.addAll(Arrays.asList(service.riflesso));
		bitmaps.addAll(Arrays.asList(service.calmo));
		service.onDestroy();
		for (Bitmap b : bitmaps) assertTrue(b.isRecycled());
	}

	@Test
	public void getSfondoDecodesTheImageBehindAUri() throws Exception {
		FunnyFountainWallpaper service = Robolectric.setupService(FunnyFountainWallpaper.class);
		File file = new File(service.getCacheDir(), "sfondo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A file URI to a 3x2 PNG decodes to width 3; a missing file gives null.
		assertEquals(3, service.getSfondo(Uri.fromFile(file).toString()).getWidth());
		assertNull(service.getSfondo(Uri.fromFile(new File(file.getParent(), "none.png")).toString()));
	}

	@Test
	public void getIdFromResourceStringFindsDrawablesByName() {
		// Drawables are looked up by name; an unknown name gives 0.
		assertEquals(R.drawable.putto, FunnyFountainWallpaper.getIdFromResourceString("putto"));
		assertEquals(0, FunnyFountainWallpaper.getIdFromResourceString("nothing"));
	}
}
