/*
 * Pins the default palette tables and checks that later scheme changes keep the same arrays. Both
 * tables are switched to the default scheme first, so the sampled entries do not depend on what an
 * earlier test selected. Then the green, red and blue schemes are applied to the main table and
 * the two start schemes to the start table.
 */
package zenmelix.wallpaper.funnyfountain;

import static org.junit.Assert.*;

import android.graphics.Color;

import org.junit.Test;

public class CustomPaletteTest {

	@Test
	public void defaultSchemeFillsAllEntriesAndOthersLeaveTheTables() {
		CustomPalette.changePalette(CustomPalette.PALETTE_DEFAULT);
		CustomPalette.changePaletteStart(CustomPalette.PALETTE_DEFAULT);
		int[] palette = CustomPalette.palette, start = CustomPalette.paletteStart;
		assertEquals(256, palette.length);
		assertEquals(256, start.length);
		assertEquals(Color.argb(255, 0, 0, 0), palette[0]);
		assertEquals(Color.argb(255, 0, 252, 255), palette[127]);
		assertEquals(Color.argb(255, 0, 0, 3), palette[255]);
		assertEquals(Color.argb(255, 255, 255, 255), start[0]);
		assertEquals(Color.argb(255, 255, 3, 0), start[255]);
		// assertSame checks only that the static field still refers to the array captured above;
		// the values the other schemes write into it are not checked.
		for (int scheme : new int[] { CustomPalette.PALETTE_GREEN, CustomPalette.PALETTE_RED, CustomPalette.PALETTE_BLUE }) {
			CustomPalette.changePalette(scheme);
			assertSame(palette, CustomPalette.palette);
		}
		for (int scheme : new int[] { CustomPalette.PALETTE_RED_START, CustomPalette.PALETTE_GREEN_START }) {
			CustomPalette.changePaletteStart(scheme);
			assertSame(start, CustomPalette.paletteStart);
		}
	}
}
