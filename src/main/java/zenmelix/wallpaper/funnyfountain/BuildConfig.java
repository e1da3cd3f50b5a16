package zenmelix.wallpaper.funnyfountain;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
