/*
 * Rotating banner that cycles through a fixed set of promotional images, fading each one in and
 * switching every five seconds, and reports the store URI of the image on screen. The constructor
 * fills two parallel arrays, picks a random start index and posts a runnable that reschedules
 * itself on the view's handler. destroy removes that runnable; without it, the runnable keeps
 * reposting for as long as the view exists. getUrlMarket reads the same index that the runnable
 * advances.
 */
package zenmelix.wallpaper.funnyfountain;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SpotView extends ImageView {

	  /**
	   * Delay in milliseconds between one image swap and the next.
	   */
	  protected static final long IMPRESSION_TIME = 5000;    
	  /**
	   * Sizes both arrays and bounds both the random start index and the wrap-around, so each
	   * array must hold exactly this many entries.
	   */
	  private static final int NUM_ADS =14;
	 
	 
	  
	    /**
	     * Index of the next image to show; after each run it is already one past the visible
	     * image.
	     */
	    private int mIndexImage=0;
	   private Animation myFadeInAnimation; 
	   private Context ctx;
	   private int mAdsBitmap[] ;
	   private String mAdsURlBitmap[];
	   
	   public SpotView(Context context){
		   super(context);	
		   ctx=context;
		   initAdsBitmap();
		   myFadeInAnimation = AnimationUtils.loadAnimation(ctx, R.anim.fadein);
	       
	       	// nextInt(NUM_ADS) yields 0 to 13, so the first image is random but always a valid
	       	// index.
	       	mIndexImage = FunnyFountainWallpaper.randomGenerator.nextInt(NUM_ADS);
	       	
		    mRotateRunnable = new Runnable() {
		      public void run() {
		    	
		    	  // Swaps the image, then advances and wraps the index; for example, showing image
		    	  // 13 sets the index to 0 for the next run.
		    	  setImageResource(mAdsBitmap[mIndexImage]);
		    	  setScaleType(ScaleType.CENTER);
		        mIndexImage++;
		        if (mIndexImage >= NUM_ADS) {
		          mIndexImage = 0;
		        }
		        // Reschedules before animating, so the cycle keeps its five-second pace regardless
		        // of the animation.
		        postDelayed(mRotateRunnable, IMPRESSION_TIME);
		        startAnimation(myFadeInAnimation);
		      }
		    };		   

		    // The first run comes after 1 ms, so an image appears almost at once instead of after
		    // five seconds.
		    postDelayed(mRotateRunnable, 1);
	   }
	   
	   
	   // mIndexImage already points to the next ad, so the one shown is the previous index
	   public String getUrlMarket(){
		   
		   // Index 0 means the image shown was the final entry, so the lookup wraps to the end;
		   // with index 5 it returns entry 4.
		   if (mIndexImage==0)
			   return  mAdsURlBitmap[mAdsURlBitmap.length-1];
		   else
			   return mAdsURlBitmap[mIndexImage-1];
	   }
	   
	   

	  /**
	   * Entry i of the drawable array and entry i of the URI array describe the same promotion;
	   * reordering one without the other pairs images with the wrong listings.
	   */
	  private void initAdsBitmap(){
			 mAdsBitmap = new int[NUM_ADS] ;
			 
			 mAdsBitmap[0]= R.drawable.ads_butterfly;
			 mAdsBitmap[1]= R.drawable.ads_rain;
			 mAdsBitmap[2]= R.drawable.ads_valentine_lite;
			 mAdsBitmap[3]= R.drawable.ads_levity_plus;
			 mAdsBitmap[4]= R.drawable.ads_bombslite;
			 mAdsBitmap[5]= R.drawable.ads_bloody;
			 mAdsBitmap[6]= R.drawable.ads_bubble_lite;
			 mAdsBitmap[7]= R.drawable.ads_make_a_wish;
			 mAdsBitmap[8]= R.drawable.ads_my_valentine;
			 mAdsBitmap[9]= R.drawable.ads_discoball;
			 mAdsBitmap[10]= R.drawable.ads_fantasia;
			 mAdsBitmap[11]= R.drawable.ads_shooter;
			 mAdsBitmap[12]= R.drawable.ads_bloom;
			 mAdsBitmap[13]= R.drawable.ads_shamrock;
			 
			 
			 mAdsURlBitmap = new String[NUM_ADS] ;
			 
			 mAdsURlBitmap[0]= "market://details?id=zenmelix.wallpaper.butterfly";
			 mAdsURlBitmap[1]= "market://details?id=zenmelix.wallpaper.diamonds";
			 mAdsURlBitmap[2]= "market://details?id=zenmelix.wallpaper.valentinelite";
			 mAdsURlBitmap[3]= "market://details?id=zenmelix.wallpaper.levity";
			 mAdsURlBitmap[4]= "market://details?id=zenmelix.wallpaper.robotlite";
			 mAdsURlBitmap[5]= "market://details?id=zenmelix.wallpaper.blood";
			 mAdsURlBitmap[6]= "market://details?id=zenmelix.wallpaper.bubbleslite";
			 mAdsURlBitmap[7]= "market://details?id=zenmelix.wallpaper.fullmoon";
			 mAdsURlBitmap[8]= "market://details?id=zenmelix.wallpaper.myvalentine";
			 mAdsURlBitmap[9]= "market://details?id=zenmelix.wallpaper.danceball";
			 mAdsURlBitmap[10]= "market://details?id=zenmelix.wallpaper.fantasia";
			 mAdsURlBitmap[11]= "market://details?id=zenmelix.app.game.valentineshooter";
			 mAdsURlBitmap[12]= "market://details?id=zenmelix.wallpaper.easterlite";
			 mAdsURlBitmap[13]= "market://details?id=zenmelix.wallpaper.shamrock";
			 
	  }
	  
	  
	  /**
	   * Cancels the pending run, which stops the image cycle.
	   */
	  public void destroy() {
	    removeCallbacks(mRotateRunnable);
	  }
	  
	  
	  /**
	   * Assigned in the constructor before the first post, so destroy always has the runnable to
	   * cancel.
	   */
	  private Runnable mRotateRunnable;
}
