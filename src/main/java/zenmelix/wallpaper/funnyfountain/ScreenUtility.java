package zenmelix.wallpaper.funnyfountain;

public class ScreenUtility {
	// Constants for different screen sizes.
	  public static final int LOW    = 1;
	  public static final int MEDIUM = 2;
	  public static final int HIGH   = 3;
	  public static final int XLARGE  = 4;
	  public static final int TREDEVO = 5;

	  // One of the above, depending on the screen size.
	  private int screenType;
	  private boolean isLandscape; //true when the screen is wider than tall
	  
	  /**
	   * The density must equal 0.75, 1.0, 1.5 or 2.0 exactly. Any other value leaves screenType at
	   * 0 unless the size rule below sets XLARGE.
	   */
	  ScreenUtility(double scaleFactor){
		
	    if (scaleFactor == 0.75) {
	      screenType = LOW;
	    } else if (scaleFactor == 1.0) {
	      screenType = MEDIUM;
	    } else if (scaleFactor == 1.5) {
	      screenType = HIGH;
	    }else if (scaleFactor == 2.0) {
	    	screenType = XLARGE;
	    } 
	    
	    //screens with a side above 1000 pixels count as XLARGE regardless of density
	    if((FunnyFountainWallpaper.screenSizeW>FunnyFountainWallpaper.screenSizeH && FunnyFountainWallpaper.screenSizeW>1000) ||
	    		(FunnyFountainWallpaper.screenSizeW<FunnyFountainWallpaper.screenSizeH && FunnyFountainWallpaper.screenSizeH>1000))
	    	screenType = XLARGE;
	    
	    // A square screen counts as portrait. The 1000-pixel rule above never applies to it.
	    if(FunnyFountainWallpaper.screenSizeW>FunnyFountainWallpaper.screenSizeH)
	    	isLandscape=true;
	    else 
	    	isLandscape=false;	
	    
	    //particular 960x540 screen size
	    if((isLandscape==true && FunnyFountainWallpaper.screenSizeW==960 && FunnyFountainWallpaper.screenSizeH==540) || (isLandscape==false && FunnyFountainWallpaper.screenSizeH==960 && FunnyFountainWallpaper.screenSizeW==540))
	    	screenType = TREDEVO;
	    
	  }
	  
	  /**
	   * This updates orientation only. screenType keeps the value chosen at construction.
	   */
	  public void changeOrientation(){
		  if(FunnyFountainWallpaper.screenSizeW>FunnyFountainWallpaper.screenSizeH)
		    	isLandscape=true;
		    else 
		    	isLandscape=false;	
	  }
	  

	  public int getScreenType() {
	    return screenType;
	  }

	  public void setScreenType(int screenType) {
	    this.screenType = screenType;
	  }

	public boolean isLandscape() {
		return isLandscape;
	}

	public void setLandscape(boolean isLandscape) {
		this.isLandscape = isLandscape;
	}

}
