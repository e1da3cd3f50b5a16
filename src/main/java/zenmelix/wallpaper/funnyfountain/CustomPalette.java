/*
 * Fills two shared static 256-colour lookup tables, palette and paletteStart, for a chosen scheme.
 * Only PALETTE_DEFAULT builds anything; any other scheme value leaves the arrays as they were, so
 * a caller must run the matching change method before reading them.
 */
package zenmelix.wallpaper.funnyfountain;

import android.graphics.Color;

public class CustomPalette {
	public final static int PALETTE_GREEN	 = 0;
	public final static int PALETTE_DEFAULT	 = 1;
	public final static int PALETTE_RED = 2;
	public final static int PALETTE_BLUE = 3;

	public final static int PALETTE_RED_START = 4;
	public final static int PALETTE_GREEN_START = 5;
	
	public static int[] palette;
	public static int[] paletteStart;
	int type_palette;

	public static void changePalette(int colorScheme)
	{

		switch (colorScheme)
		{
			case PALETTE_GREEN:
				break;
	
			case PALETTE_DEFAULT:
				// Four ramps of 64 steps fill exactly 256 slots: black to blue, blue to cyan, cyan
				// back to blue, then blue back toward black. The falling loops run 255, 251, … 3,
				// so they also give 64 values each.
				palette = new int[256];
				int i = -1;
				for (int x = 0; x < 256; x +=4) {
					palette[++i] = Color.argb( 255, 0, 0, x);//B
				}
				for (int x = 0; x < 256; x +=4) {
					palette[++i] = Color.argb( 255, 0, x, 255);//GB
				}
				for (int x = 255; x > 0; x-=4) {
					palette[++i] = Color.argb( 255, 0, x, 255);
				}
				for (int x = 255; x > 0; x-=4) {
					palette[++i] = Color.argb( 255, 0, 0, x);
				}
	
				break;
	
			case PALETTE_RED:
				break;
	
			case PALETTE_BLUE:
				break; 
		}
	}
	
	public static void changePaletteStart(int colorScheme)
	{
		
		switch (colorScheme)
		{
			case PALETTE_GREEN_START:
				break;
	
			case PALETTE_RED_START:
				break;
	
			case PALETTE_DEFAULT:
				paletteStart = new int[256];
				int i = -1;
				for (int x = 255; x > 0; x-=4) {
					paletteStart[++i] = Color.argb( 255, 255, 255, x);
				}
				for (int x = 0; x < 256; x +=4) {
					paletteStart[++i] = Color.argb( 255, 255, 255, x);
				}
				for (int x = 255; x > 0; x-=4) {
					paletteStart[++i] = Color.argb( 255, 255, 255, x);
				}
				for (int x = 255; x > 0; x-=4) {
					// The last quarter fades from yellow toward red as green drops from 255 to 3.
					paletteStart[++i] = Color.argb( 255, 255, x, 0);
				}
	
				break;

		}
	}

}
