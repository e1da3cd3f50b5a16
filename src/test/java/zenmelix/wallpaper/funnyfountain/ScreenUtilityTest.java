/*
 * Checks how ScreenUtility sorts a display by density and pixel size, and how its orientation
 * follows the stored screen size. Each case writes the static screen size before building the
 * object.
 */
package zenmelix.wallpaper.funnyfountain;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilityTest {

	/**
	 * The static size fields are written before construction so that the new ScreenUtility sees
	 * this case's size.
	 */
	static ScreenUtility screen(double density, int width, int height) {
		FunnyFountainWallpaper.screenSizeW = width;
		FunnyFountainWallpaper.screenSizeH = height;
		return new ScreenUtility(density);
	}

	@Test
	public void classifiesByDensityThenBySize() {
		assertEquals(ScreenUtility.LOW, screen(0.75, 240, 320).getScreenType());
		assertEquals(ScreenUtility.MEDIUM, screen(1.0, 320, 480).getScreenType());
		assertEquals(ScreenUtility.HIGH, screen(1.5, 480, 800).getScreenType());
		assertEquals(ScreenUtility.XLARGE, screen(2.0, 720, 960).getScreenType());
		// A density of 3.0 falls in no class, so the type stays 0.
		assertEquals(0, screen(3.0, 720, 960).getScreenType());
		// At density 1, 1280x800 is XLARGE in either orientation, while a 1100x1100 square stays
		// MEDIUM and equal sides do not count as landscape.
		assertEquals(ScreenUtility.XLARGE, screen(1.0, 1280, 800).getScreenType());
		assertEquals(ScreenUtility.XLARGE, screen(1.0, 800, 1280).getScreenType());
		ScreenUtility square = screen(1.0, 1100, 1100);
		assertEquals(ScreenUtility.MEDIUM, square.getScreenType());
		assertFalse(square.isLandscape());
		// 960x540 at density 1.5 is TREDEVO whichever side is longer.
		assertEquals(ScreenUtility.TREDEVO, screen(1.5, 960, 540).getScreenType());
		ScreenUtility tall = screen(1.5, 540, 960);
		assertEquals(ScreenUtility.TREDEVO, tall.getScreenType());
		assertFalse(tall.isLandscape());
		// changeOrientation reads the static size again; swapping the sides makes it landscape
		// without changing the type.
		FunnyFountainWallpaper.screenSizeW = 960;
		FunnyFountainWallpaper.screenSizeH = 540;
		tall.changeOrientation();
		assertTrue(tall.isLandscape());
		assertEquals(ScreenUtility.TREDEVO, tall.getScreenType());
	}
}
