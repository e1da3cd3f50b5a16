package zenmelix.wallpaper.funnyfountain;

public interface KeySettings {

	public static final String KEY_NUM_STARS = "num_stars";
	
	public static final String KEY_PALETTE_LIST = "pallette_list";
	/** The default value for the palette list key */
	public static final String DEF_KEY_PALETTE_LIST = "D";
}
