/*
 * Runs an animated live wallpaper of a fountain. The service decodes the shared bitmaps once in
 * onCreate and frees them in onDestroy. Each engine reads its settings from SharedPreferences and
 * places every element from the surface size in onSurfaceChanged. It then redraws about every 100
 * ms through a Handler loop: a black or colour-cycling sky, twinkling stars, looping water frames,
 * the well, the statue, and a jittered stream of points. The stream runs for a while after a
 * touch, or all the time when the setting says so.
 */
package zenmelix.wallpaper.funnyfountain;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class FunnyFountainWallpaper extends WallpaperService {

	/**
	 * Shared by every engine; it supplies star positions and sizes and the per-frame jitter,
	 * stroke width and alpha of the stream.
	 */
	public static Random randomGenerator = new Random();

	/**
	 * File name passed to getSharedPreferences; the engine both reads and listens on this file.
	 */
	public static final String SHARED_PREFS_NAME = "funnyfountainsettings";

	/**
	 * riflesso holds the six water frames shown while the stream runs, and calmo holds the four
	 * shown while idle. drawFrame wraps its indexes after 5 and 3, so the array lengths must stay
	 * 6 and 4.
	 */
	Bitmap[] riflesso = null,calmo;
	Bitmap pozzo,scintillap,fontana,stellina;
	BlurMaskFilter mBlur;
	/**
	 * Static, so every engine shares it: onCreate seeds it from the display metrics and each
	 * engine's onSurfaceChanged overwrites it with its surface size.
	 */
	static int screenSizeH,screenSizeW;


	@Override
	public void onCreate() {
		// The bitmaps must be decoded here because an engine constructor already reads pozzo,
		// riflesso and calmo through readModel, and Android runs the service onCreate before
		// onCreateEngine.
		super.onCreate();
		screenSizeH = getResources().getDisplayMetrics().heightPixels;
		screenSizeW = getResources().getDisplayMetrics().widthPixels;
	
		stellina = BitmapFactory.decodeResource(getResources(), R.drawable.stellina);
		fontana = BitmapFactory.decodeResource(getResources(), R.drawable.putto);		
		pozzo = BitmapFactory.decodeResource(getResources(), R.drawable.pozzo);

		riflesso = new Bitmap[6];
		riflesso[0] = BitmapFactory.decodeResource(getResources(), R.drawable.acqua01);
		riflesso[1] = BitmapFactory.decodeResource(getResources(), R.drawable.acqua02);
		riflesso[2] = BitmapFactory.decodeResource(getResources(), R.drawable.acqua03);
		riflesso[3] = BitmapFactory.decodeResource(getResources(), R.drawable.acqua04);
		riflesso[4] = BitmapFactory.decodeResource(getResources(), R.drawable.acqua05);		
		riflesso[5] = BitmapFactory.decodeResource(getResources(), R.drawable.acqua06);

		calmo = new Bitmap[4];
		calmo[0] = BitmapFactory.decodeResource(getResources(), R.drawable.calmo_0001);
		calmo[1] = BitmapFactory.decodeResource(getResources(), R.drawable.calmo_0002);
		calmo[2] = BitmapFactory.decodeResource(getResources(), R.drawable.calmo_0003);
		calmo[3] = BitmapFactory.decodeResource(getResources(), R.drawable.calmo_0004);
	}
	
	@Override
	public void onDestroy() {

		// Each bitmap is recycled only when it is non-null and not already recycled, so this runs
		// safely even if a decode returned null or an engine swapped in a scaled copy.
		if (riflesso!=null) {
			for (int i = 0; i < riflesso.length; i++) {
				if (riflesso[i]!=null && !riflesso[i].isRecycled()) {
					riflesso[i].recycle();
				}
			}
			riflesso = null;
		}

		if (pozzo!=null && !pozzo.isRecycled()) {
			pozzo.recycle();
			pozzo = null;
		}

		if (fontana!=null && !fontana.isRecycled()) {
			fontana.recycle();
			fontana = null;
		}

		if (stellina!=null && !stellina.isRecycled()) {
			stellina.recycle();
			stellina = null;
		}
		
		if (calmo != null) {
			for (int i = 0; i < calmo.length; i++) {
				if (calmo[i]!=null && !calmo[i].isRecycled()) {
					calmo[i].recycle();
				}
			}
			calmo = null;
		}

		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine() {
		// Every engine works on the same service bitmaps, so when one engine scales them
		// (readModel) it replaces the arrays the others draw from.
		return new FountainEngine();
	}

	/**
	 * One star: centre x,y, current drawn size, the size at which it turns back, and verso, which
	 * is true while the star is growing.
	 */
	static class Point {
		int x;
		int y;
		float size;
		int maxSize;	
		boolean verso;	
	}

	/**
	 * Created by onCreateEngine. The constructor loads the settings, onSurfaceChanged lays out the
	 * scene and starts drawing, and drawFrame reposts itself through mHandler while mVisible
	 * holds. Touch only sets mTouchX/mTouchY, which drawFrame reads through touchAndStartPipi.
	 */
	class FountainEngine extends Engine implements OnSharedPreferenceChangeListener {
		/**
		 * Exclusive upper bound for the random starting size of a star, so sizes start from 0 to
		 * 23.
		 */
		final int STAR_MAX_SIZE = 24;
		/**
		 * These layout values are only defaults for the constructor's star setup; onSurfaceChanged
		 * replaces them for the screen sizes it knows.
		 */
		public int Y_COORD_MARE = 227;
		public int Y_CIELO = 360;
		
		public int X_STATUA = 227;
		public int Y_STATUA = 227;

		public int Y_CALMO = 227;
		public int Y_RIFLESSO = 227;

		public int X_ERBA = 210;

		
		/**
		 * Stars to draw, read from the settings. pointstelline must be rebuilt whenever this
		 * changes, because drawFrame loops up to NUM_STELLINE and not up to the array length.
		 */
		private int NUM_STELLINE = 50;

		Point[] pointstelline = new Point[NUM_STELLINE];
		private SharedPreferences mPrefs;
		float INC = 1f;
		float SPEED = 0.05f;  	
		boolean isChangedStarsNumber = false;

		/**
		 * Drives the redraw loop by posting mDrawFrame on the thread that built the engine.
		 */
		private final Handler mHandler = new Handler();		
		private Paint mPaint = new Paint();
		/**
		 * A value of -1 means no finger is down; touchAndStartPipi starts the stream only when
		 * both are at least 0.
		 */
		private float mTouchX = -1;
		private float mTouchY = -1;

		private final Runnable mDrawFrame = new Runnable() {
			public void run() {
				drawFrame();
			}
		};

		/**
		 * Set by visibility and surface callbacks; drawFrame reposts itself only while this is
		 * true.
		 */
		private boolean mVisible;

		int intBitmap = 0;
		int startEl = 0;
		float ax=0f;
		float ay=0f;

		float ang0 = 0f;
		float ang1 = 720*3.1415926f;
		int n = 1000;
		/**
		 * Index of the next riflesso frame, from 0 to 5.
		 */
		private int contaRiflesso = 0;
		/**
		 * Reused buffer of three colours, top to bottom, that calculateGradient fills for the sky
		 * shader.
		 */
		private int[] gradient = new int[3];
		private Paint paint;
		private boolean IS_CHANGING_COLOR;  

		/**
		 * Current position in CustomPalette.palette, advanced by one on each gradient rebuild.
		 */
		private int incColorer;
		
		/**
		 * faPipi marks a timed stream started by a touch, and contaPipi is its countdown. A touch
		 * sets it to 250, each drawn stream frame takes one off, and at 20 the stream stops. That
		 * gives 230 stream frames, and the last 80 fade because alpha is drawn below the counter.
		 */
		private boolean faPipi = false;
		private int contaPipi;		
		/**
		 * Flat x,y pairs of stream points parsed from a string-array resource: pipi[2k] is x and
		 * pipi[2k+1] is y.
		 */
		private float[] pipi;
		private boolean IS_FIXED_BACKGROUND;
	
			
		private int contaCalmo = 0;
		private int Y_POZZO;
		private int X_POZZO;
		/**
		 * Frames since the sky shader was last rebuilt; see drawColorSfondo.
		 */
		private int contaGradient;
		private boolean isLANDSCAPE = false;
		private int X_CALMO;
		private int X_RIFLESSO;
		/**
		 * Exclusive bound for the random stroke width of stream points, so the width ranges from 0
		 * to the value minus one; a width of 0 draws a hairline.
		 */
		private int MAX_WIDTH_PENNELLO_PIPI = 4;
		private Object SFONDO_DEF;
		/**
		 * True when the openfountain setting is "S"; it keeps the stream and the moving water on
		 * without any touch.
		 */
		private boolean alwaysPipi = false;
		private Object PALETTE;
		Rect rectangle;

		FountainEngine() {
			// The round cap makes each stream point a dot, and the solid blur gives it a soft
			// halo.
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setStrokeWidth(3);
			mPaint.setColor(Color.WHITE);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mBlur = new BlurMaskFilter(3,BlurMaskFilter.Blur.SOLID);
			mPaint.setMaskFilter(mBlur);

			mBlur = new BlurMaskFilter(3,BlurMaskFilter.Blur.SOLID);
	
			rectangle = new Rect();

			paint = new Paint();

			// Registering before the direct call means any later settings change reaches the same
			// handler that performs the first full setup.
			mPrefs = FunnyFountainWallpaper.this.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
			mPrefs.registerOnSharedPreferenceChangeListener(this);

			// A null key tells onSharedPreferenceChanged to build the stars and run readModel;
			// here it runs before any surface exists, using the display size found by the service.
			isChangedStarsNumber = true;
			onSharedPreferenceChanged(mPrefs, null);

			INC = 1f;
			
		}

		/**
		 * Also called directly with a null key for full setup. An openfountain value other than
		 * "T" or "S" leaves alwaysPipi as it was.
		 */
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

			// draw the pipi
			String openFountain = prefs.getString("openfountain", "T");
			if (openFountain.equals("T")) alwaysPipi = false;
			if (openFountain.equals("S")) alwaysPipi = true;
						
			// colora lo sfondo
			String skyColor = prefs.getString("sky_set", "D");
			if (skyColor.equals("DE")) {
				IS_CHANGING_COLOR = true; 					
			} else {
				IS_CHANGING_COLOR = false;					
			}

			// The sky palettes are reset to their defaults each time the colour-cycling sky is
			// selected.
			if (IS_CHANGING_COLOR) {	
				CustomPalette.changePalette(CustomPalette.PALETTE_DEFAULT);   						
				CustomPalette.changePaletteStart(CustomPalette.PALETTE_DEFAULT);   							
			}

			// legge numero stelle
			NUM_STELLINE = prefs.getInt(KeySettings.KEY_NUM_STARS, 50);
			
			// NUM_STELLINE is reread on every change, but the array is rebuilt only for a full
			// setup or a change of the star count. For any other key the count reread from the
			// same setting is unchanged, so the array still matches it.
			if (key==null || key.equals(KeySettings.KEY_NUM_STARS)) {					
				initStelline();				
			}

			if (key == null) {
				readModel();
			}

		}
		
		/**
		 * Tablets first get larger bitmaps through initializeResourceForGalaxy. After that the
		 * well is enlarged if it is narrower than either screen side.
		 */
		private void readModel() {
			// caso che ha bisogno di risorsa grande
			boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
			if (tabletSize) initializeResourceForGalaxy();
			
			if (pozzo!=null) {
				// se è piccola il pozzo.... allarga
				if (pozzo.getWidth()<screenSizeW || pozzo.getWidth()<screenSizeH) {
					enlargePozzo();	
				}
			}
		}
			
		/**
		 * Scales the well so its width becomes the longer screen side while keeping its aspect.
		 * For example, a 480x300 well on an 800x480 landscape screen gives ratio 800/480, about
		 * 1.67, and so 800x500. On a 480x800 portrait screen, screenSizeH of 800 is used the same
		 * way and also gives 800x500.
		 */
		private void enlargePozzo() {
			int hpozzo;

			if (screenSizeW>screenSizeH) {
					
				float ratio = (float)screenSizeW/pozzo.getWidth();
				hpozzo = (int) (pozzo.getHeight()*ratio);
							
				pozzo = Bitmap.createScaledBitmap(pozzo, screenSizeW, hpozzo, true);				
			} else {					
				float ratio = (float)screenSizeH/pozzo.getWidth();
				hpozzo = (int) (pozzo.getHeight()*ratio);
									
				pozzo = Bitmap.createScaledBitmap(pozzo, screenSizeH, hpozzo, true);										
			}

		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mHandler.removeCallbacks(mDrawFrame);
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if (visible) {
				drawFrame();
			} else {
				mHandler.removeCallbacks(mDrawFrame);				
			}
		}
		
		/**
		 * l is the shorter screen side. Nothing changes unless the first water frame is narrower
		 * than l. The statue is doubled, and the well is set to 1.7·l wide with its height scaled
		 * to match.
		 */
		private void initializeResourceForGalaxy() {
			int l=screenSizeW;
					
			if (screenSizeW>screenSizeH) l=screenSizeH;
			
			if (riflesso[0] != null)
				if (riflesso[0].getWidth() < l) {
					
					float ratio = l*1.5f/fontana.getWidth();
					
					int	hfontana  = (int) (fontana.getHeight()*ratio);
					
					fontana  =  Bitmap.createScaledBitmap(fontana, fontana.getWidth()*2, fontana.getHeight()*2, true);
					
					ratio = l*1.7f/pozzo.getWidth();
					
					int	hpozzo  = (int) (pozzo.getHeight()*ratio);
					
					pozzo  =  Bitmap.createScaledBitmap(pozzo, (int) (l*1.7f), hpozzo, true);
							
					// In portrait screenSizeW is l, so both branches scale the water frames to the
					// shorter side. Every frame in a set gets the height computed from its frame
					// 0, so all frames in the set line up.
					if (screenSizeW<screenSizeH)	{	
						if (riflesso[0] != null ) {
							ratio = screenSizeW/(float)riflesso[0].getWidth();

							int	hacqua  = (int) (riflesso[0].getHeight()*ratio);
	
							riflesso[0]  =  Bitmap.createScaledBitmap(riflesso[0], screenSizeW, hacqua, true);
	
							riflesso[1]  =  Bitmap.createScaledBitmap(riflesso[1], screenSizeW, hacqua, true);
							riflesso[2]  =  Bitmap.createScaledBitmap(riflesso[2], screenSizeW, hacqua, true);
							riflesso[3]  =  Bitmap.createScaledBitmap(riflesso[3], screenSizeW, hacqua, true);
							riflesso[4]  =  Bitmap.createScaledBitmap(riflesso[4], screenSizeW, hacqua, true);
							riflesso[5]  =  Bitmap.createScaledBitmap(riflesso[5], screenSizeW, hacqua, true);
						}
						if (calmo[0] != null) {
							ratio = screenSizeW/(float)calmo[0].getWidth();
							
							int hacqua = (int) (calmo[0].getHeight()*ratio);
							
							calmo[0]  =  Bitmap.createScaledBitmap(calmo[0], screenSizeW, hacqua, true);
							calmo[1]  =  Bitmap.createScaledBitmap(calmo[1], screenSizeW, hacqua, true);
							calmo[2]  =  Bitmap.createScaledBitmap(calmo[2], screenSizeW, hacqua, true);
							calmo[3]  =  Bitmap.createScaledBitmap(calmo[3], screenSizeW, hacqua, true);
						}
					} else {			
						if (riflesso[0] != null ) {
							ratio = l/(float)riflesso[0].getWidth();

							int	hacqua  = (int) (riflesso[0].getHeight()*ratio);
	
							riflesso[0]  =  Bitmap.createScaledBitmap(riflesso[0], l, hacqua, true);
	
							riflesso[1]  =  Bitmap.createScaledBitmap(riflesso[1], l, hacqua, true);
							riflesso[2]  =  Bitmap.createScaledBitmap(riflesso[2], l, hacqua, true);
							riflesso[3]  =  Bitmap.createScaledBitmap(riflesso[3], l, hacqua, true);
							riflesso[4]  =  Bitmap.createScaledBitmap(riflesso[4], l, hacqua, true);
							riflesso[5]  =  Bitmap.createScaledBitmap(riflesso[5], l, hacqua, true);
						}
						
						if (calmo[0] != null) {
							ratio = l/(float)calmo[0].getWidth();
							
							int hacqua = (int) (calmo[0].getHeight()*ratio);
							
							calmo[0]  =  Bitmap.createScaledBitmap(calmo[0], l, hacqua, true);
							calmo[1]  =  Bitmap.createScaledBitmap(calmo[1], l, hacqua, true);
							calmo[2]  =  Bitmap.createScaledBitmap(calmo[2], l, hacqua, true);
							calmo[3]  =  Bitmap.createScaledBitmap(calmo[3], l, hacqua, true);
						}
					}
				}
		}
		
		/**
		 * Recomputes everything that depends on the surface size. It picks the stream points, then
		 * sets the element positions from the longer side, and then rebuilds the stars and draws
		 * at once, which also starts the redraw loop.
		 */
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);

			screenSizeW = width;
			screenSizeH = height;

			int idToused = R.array.pipi;

			// landscape o portrait
			if (screenSizeW>screenSizeH) isLANDSCAPE  = true; else isLANDSCAPE = false;

			// The checks run in order, and later ones override earlier ones. A width from 400 to
			// 432 switches to pipi432, and a tablet overrides everything. For example, a 1280-wide
			// landscape screen that is not a tablet gets pipigalaxyl.
			if (isLANDSCAPE) {
				if (screenSizeW==480) {
					idToused = R.array.landpipi;
				} else if (screenSizeW==854) {
					idToused = R.array.landpipih;
				} else if (screenSizeW==800) {
					idToused = R.array.landpipih800;
				} else if (screenSizeW==320) {
					idToused = R.array.landpipil;
				} else if (screenSizeW==960) {
					idToused = R.array.landpipih;
				} else if (screenSizeW>960) {
					idToused = R.array.pipigalaxyl;
				}
				if (screenSizeW>=400 && screenSizeW<=432) {
					idToused = R.array.pipi432;
				}
				
				if (getResources().getBoolean(R.bool.isTablet)) idToused = R.array.pipitabletl;
			
			} else {
				// Portrait uses the width, except that the 400–432 check tests the height. A width
				// of 720 matches the 768/720 branch and gets pipigalaxy.
				if (screenSizeW==480) {
					idToused = R.array.pipih;
				} else if (screenSizeW==240) {
					idToused = R.array.pipil;
				} else if (screenSizeW==540) {
					idToused = R.array.pipih960;
				} else if (screenSizeW==768 || screenSizeW==720) {
					idToused = R.array.pipigalaxy;
				} else if (screenSizeW>580) {
					idToused = R.array.pipigalaxy;
				}
				if (screenSizeH>=400 && screenSizeH<=432) {
					idToused = R.array.pipi432;
				}
				
				if (getResources().getBoolean(R.bool.isTablet)) idToused = R.array.pipitablet;
				
			}

			// Each entry must be two integers separated by one space; Integer.valueOf throws
			// NumberFormatException otherwise.
			String[] p = getResources().getStringArray(idToused);

			pipi = new float[p.length*2];
			int j = 0;
			for (int i = 0; i < p.length; i++) {
				String[] coord = p[i].split(" ");
				pipi[j] = Integer.valueOf(coord[0]).intValue(); 
				pipi[j+1] = Integer.valueOf(coord[1]).intValue();
					
				// Fine offsets per exact width, applied after parsing. For example, on a 720-wide
				// screen a point "100 200" becomes 140,260.
				if (screenSizeW == 720) {
					pipi[j] = pipi[j] + 40;
					pipi[j+1] = pipi[j+1] + 60;
				}
				if (screenSizeW == 768) {
					pipi[j] = pipi[j] + 80;
					pipi[j+1] = pipi[j+1] - 30;
				}
				if (screenSizeW == 961) {
					pipi[j] = pipi[j] - 10;
				}
				if (screenSizeW == 1196) {
					pipi[j] = pipi[j] + 80;
					pipi[j+1] = pipi[j+1] + 30;
				}
				j+=2;
			}

			
// OFFSET DEI COMPONENTI				
			int lunghezza = 0;
			// lunghezza is the longer side. It stays 0 for a square surface, which then falls into
			// the smallest-screen branch below. Lengths that match no branch, such as 600, keep
			// the positions from the previous call or the field defaults.
			if (screenSizeW < screenSizeH) lunghezza = screenSizeH;
			if (screenSizeW > screenSizeH) lunghezza = screenSizeW;
			// Worked example for a 480x800 portrait screen: the water sits at y 800−337=463, the
			// well at y 270, and the sky gradient ends at 563.
			if (lunghezza==800) {
				MAX_WIDTH_PENNELLO_PIPI = 5;
				
				Y_COORD_MARE = 337;
				
				Y_RIFLESSO = screenSizeH - Y_COORD_MARE;
				X_RIFLESSO = -1;

				Y_CALMO = screenSizeH - Y_COORD_MARE;
				X_CALMO = -1;
				Y_POZZO = screenSizeH - 530;
				if (isLANDSCAPE) {
					X_ERBA = 0;
					X_RIFLESSO = 218;
					X_CALMO = 218;
					X_POZZO = 0;
					X_STATUA = screenSizeW / 2 + 250;
					Y_RIFLESSO = 300;
					Y_CALMO = 300;
					Y_STATUA = 10;
					Y_POZZO = 100;
				} else {
					X_POZZO = -210;			
					X_STATUA = screenSizeW / 2 + 50;
					Y_STATUA = 60;
				}
				Y_CIELO = Y_RIFLESSO + 100;
				
			} else if (lunghezza==854) {
				MAX_WIDTH_PENNELLO_PIPI = 5;
				
				Y_COORD_MARE = 391;
				
				Y_RIFLESSO = screenSizeH - Y_COORD_MARE;
				X_RIFLESSO = -1;

				Y_CALMO = screenSizeH - Y_COORD_MARE;
				X_CALMO = -1;
				if (isLANDSCAPE) {
					X_ERBA = 0;
					X_RIFLESSO = screenSizeW / 4;
					X_CALMO = screenSizeW / 4;
					X_POZZO = 0;
					X_STATUA = screenSizeW / 2 + 250;
					Y_RIFLESSO = 300;
					Y_CALMO = 300;
					Y_STATUA = 10;
					Y_POZZO = 100;
				} else {
					X_POZZO = -210;
					X_STATUA = screenSizeW / 2 + 50;
					Y_STATUA = 60;
					Y_POZZO = screenSizeH - 580;
				} 
				
				Y_CIELO = Y_RIFLESSO + 100;

			}  else if (lunghezza==960) {
				MAX_WIDTH_PENNELLO_PIPI = 5;
				
				Y_COORD_MARE = 391;
				
				Y_RIFLESSO = screenSizeH - Y_COORD_MARE;
				X_RIFLESSO = 15;

				Y_CALMO = screenSizeH - Y_COORD_MARE;
				X_CALMO = 15;
				if (isLANDSCAPE) {
					X_ERBA = 0;
					X_RIFLESSO = screenSizeW / 4;
					X_CALMO = screenSizeW / 4;
					X_POZZO = 0;
					X_STATUA = screenSizeW / 2 + 250;
					Y_RIFLESSO = 300;
					Y_CALMO = 300;
					Y_STATUA = 10;
					Y_POZZO = 100;
				} else {
					X_POZZO = -210;
					
					X_STATUA = screenSizeW / 2 + 50;
					Y_STATUA = 80;
					Y_POZZO = screenSizeH - 580;
				}
				
				Y_CIELO = Y_RIFLESSO + 100;

			} else if (lunghezza==952) {
				MAX_WIDTH_PENNELLO_PIPI = 6;
				
				Y_COORD_MARE = 587;
				Y_CIELO = screenSizeH / 2;
				if (isLANDSCAPE) {
					X_ERBA = 0;
					if (riflesso[0]!= null) {
						X_RIFLESSO = screenSizeW / 2 - riflesso[0].getWidth() / 2;
						X_CALMO = screenSizeW / 2 - riflesso[0].getWidth() / 2;
					} else {
						X_CALMO = 280;
						X_RIFLESSO = 280;
					}
					Y_RIFLESSO = 390;
					Y_CALMO = 390;
					X_POZZO = 0;
					
					Y_POZZO = 150;
				
					X_STATUA = screenSizeW / 2 + 250;
					Y_STATUA = 5;
					
					Y_CIELO = Y_RIFLESSO + 200;
				} else {
					Y_RIFLESSO = 640;
					X_RIFLESSO = 150;
					Y_CALMO = 640;
					X_CALMO = 150;
					X_POZZO = -90;
					Y_POZZO = 400;
					X_STATUA = screenSizeW / 2 + 150;
					Y_STATUA = 240;
					
					Y_CIELO = Y_RIFLESSO + 200;
				}
			} else if (lunghezza==480) {
				MAX_WIDTH_PENNELLO_PIPI = 4;
				if (isLANDSCAPE) {
					X_ERBA = 0;
					
					X_RIFLESSO = screenSizeW / 4 - 20;
					X_CALMO = screenSizeW / 4-20;
					X_STATUA = screenSizeW / 2 + 155;
					Y_STATUA = 0;
					X_POZZO = -40;

					Y_COORD_MARE = 30;
					
					Y_RIFLESSO = 200;
					Y_CALMO = 200;
					Y_POZZO = 80;
				} else {
					Y_COORD_MARE = 225;
					
					Y_RIFLESSO = screenSizeH - Y_COORD_MARE;
					Y_CALMO = screenSizeH - Y_COORD_MARE;
					X_RIFLESSO = -1;
					X_CALMO = -1;
					X_ERBA = -80;
					X_STATUA = screenSizeW / 2 + 55;
					Y_STATUA = 30;
					X_POZZO = -140;
					Y_POZZO = screenSizeH - 350;
				}
			} else if (lunghezza<=432) {
				MAX_WIDTH_PENNELLO_PIPI = 4;
				Y_COORD_MARE = 169;
				if (lunghezza<330) {
						
					if (isLANDSCAPE) {
						X_ERBA = 0;
						
						X_RIFLESSO = 48;
						X_CALMO = 48;
						Y_RIFLESSO = 140;
						Y_CALMO = 140;
						X_STATUA = screenSizeW / 2 + 105;
						Y_STATUA = 0;
						X_POZZO = 0;
						Y_POZZO = 70;
					} else {
						X_RIFLESSO = -1;
						X_CALMO = -1;
						X_ERBA = -80;
						X_STATUA = screenSizeW / 2 + 55;
						Y_STATUA = 10;
						X_POZZO = -50;
						Y_POZZO = 100;
						Y_RIFLESSO = 151;
						Y_CALMO = 151;
					}
						
				} else {
					if (isLANDSCAPE) {
						X_ERBA = 0;
						
						X_RIFLESSO = 48;
						X_CALMO = 48;
						Y_RIFLESSO = 140;
						Y_CALMO = 140;
						X_STATUA = screenSizeW / 2 + 105;
						Y_STATUA = 0;
						X_POZZO = 0;
						Y_POZZO = 70;
					} else {
						X_RIFLESSO = -1;
						X_CALMO = -1;
						X_ERBA = -80;
						X_STATUA = screenSizeW / 2 + 55;
						Y_STATUA = 60;
						X_POZZO = -95;
						Y_POZZO = screenSizeH - 260;	
						
						Y_RIFLESSO = screenSizeH - Y_COORD_MARE;
						Y_CALMO = screenSizeH - Y_COORD_MARE;
							
					}
				}
			} else if (lunghezza>960) {
				MAX_WIDTH_PENNELLO_PIPI = 6;
				
				Y_COORD_MARE = 587;
				Y_CIELO = screenSizeH / 2;
				if (isLANDSCAPE) {
					X_ERBA = 0;
					if (riflesso[0]!= null) {
						X_RIFLESSO = screenSizeW / 2 - riflesso[0].getWidth() / 2;
						X_CALMO = screenSizeW / 2 - riflesso[0].getWidth() / 2;
					} else {
						X_CALMO = 280;
						X_RIFLESSO = 280;
					}
					Y_RIFLESSO = 390;
					Y_CALMO = 390;
					X_POZZO = 0;
					
					Y_POZZO = 150;
				
					X_STATUA = screenSizeW / 2 + 250;
					Y_STATUA = 5;
					
					Y_CIELO = Y_RIFLESSO + 200;
				} else {
					Y_RIFLESSO = 740;
					X_RIFLESSO = 30;
					Y_CALMO = 740;
					X_CALMO = 30;
					X_POZZO = -290;
					Y_POZZO = 480;
					X_STATUA = screenSizeW / 2 + 150;
					Y_STATUA = 240;
					
					Y_CIELO = Y_RIFLESSO + 200;
				}
			}
			
			// On tablets this block runs last and overrides whatever the size branches set, except
			// X_ERBA in portrait.
			if (getResources().getBoolean(R.bool.isTablet)) {
				MAX_WIDTH_PENNELLO_PIPI = 6;
				
				Y_COORD_MARE = 587;
				Y_CIELO = screenSizeH / 2;
				
				Y_RIFLESSO = 690;
				X_RIFLESSO = 0;
				
				Y_CALMO = 690;
				X_CALMO = 0;
				
				Y_POZZO = screenSizeH - 580;
				
				if (isLANDSCAPE) {
					X_ERBA = 0;
					
					X_RIFLESSO = 280;
					X_CALMO = 280;
					Y_RIFLESSO = 390;
					Y_CALMO = 390;
					X_POZZO = 0;
					
					Y_POZZO = 150;
				
					X_STATUA = screenSizeW / 2 + 250;
					Y_STATUA = 10;
					
					Y_CIELO = Y_RIFLESSO + 200;
				} else {
					
					X_POZZO = -280;					
					Y_POZZO = 450;
					X_STATUA = screenSizeW / 2 + 150;
					Y_STATUA = 260;
					
					Y_CIELO = Y_RIFLESSO + 200;
				}
			}
	
			// Stars are rebuilt because their vertical range depends on the new Y_RIFLESSO and
			// width.
			initStelline();
			
			drawFrame();
		}

		/**
		 * Allocates a fresh array so its length matches NUM_STELLINE and scatters stars above the
		 * water line. nextInt needs screenSizeW and Y_RIFLESSO above 0; otherwise it throws
		 * IllegalArgumentException.
		 */
		private void initStelline() {
			pointstelline = new Point[NUM_STELLINE];

			for (int i = 0; i < NUM_STELLINE; i++) {
				pointstelline[i] = new Point();
				pointstelline[i].x = randomGenerator.nextInt(screenSizeW);
				pointstelline[i].y = randomGenerator.nextInt(Y_RIFLESSO);										
				pointstelline[i].size = randomGenerator.nextInt(STAR_MAX_SIZE); 
				// A star never turns back before size 8: a start of 5 gets maxSize 8, and a start
				// of 20 gets maxSize 20.
				if (pointstelline[i].size>8) {
					pointstelline[i].maxSize = (int) pointstelline[i].size;
				} else {
					pointstelline[i].maxSize = 8;
				}					 
				// For any starting size above 0 the test is true, so the star starts growing. A
				// size-0 star starts shrinking and turns round on the next frame because it is
				// below 2.
				if (pointstelline[i].size>pointstelline[i].size/2) {
					pointstelline[i].verso = true;
				} else {
					pointstelline[i].verso = false;
				}
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			// RGBA_8888 asks for a full 32-bit surface so the gradient and the blurred points keep
			// their colour depth.
			holder.setFormat(PixelFormat.RGBA_8888);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing mVisible as well as the pending callback stops drawFrame from reposting
			// after the surface is gone.
			mVisible = false;
			mHandler.removeCallbacks(mDrawFrame);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
			// Every home-screen scroll scatters the stars again.
			initStelline();			
		}


		@Override
		public void onTouchEvent(MotionEvent event) {
			// Moves keep the down position, so holding a finger keeps the touch active until it
			// lifts.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mTouchX = event.getX();
				mTouchY = event.getY();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				mTouchX = -1;
				mTouchY = -1;				
			}
			super.onTouchEvent(event);
		}

		/**
		 * Draws back to front, so each layer covers the one before: sky, stars, water, well,
		 * statue, then stream points. Every call ends by replacing any pending frame with one 100
		 * ms later while the engine is visible.
		 */
		void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();

			Canvas c = null;
			try {
				c = holder.lockCanvas();
				if (c != null) {	
					if (IS_CHANGING_COLOR) {
						drawColorSfondo(c);
					} else {
						c.drawColor(Color.BLACK);		
					}
					
					for (int i = 0; i < NUM_STELLINE; i++) {
						// The star's rectangle comes from its size before this frame's 1.5 step.
						// For example, size 10 at 100,50 is drawn into 95,45–105,55 and then grows
						// to 11.5.
						int spostaSize = (int) (pointstelline[i].size/2);
									
						rectangle.set(pointstelline[i].x-spostaSize, pointstelline[i].y-spostaSize, 
									pointstelline[i].x+spostaSize, pointstelline[i].y+spostaSize);
						
						if (pointstelline[i].verso) {
							pointstelline[i].size+=1.5f;
						} else {
							pointstelline[i].size-=1.5f;
						}
						if (pointstelline[i].size>pointstelline[i].maxSize) {
							pointstelline[i].verso = false;
						}
						if (pointstelline[i].size<2) {
							pointstelline[i].verso = true;
						}
							
						c.drawBitmap(stellina,null,rectangle,null);
					}

					// The stream may have lowered the alpha last frame, so it is reset to full
					// before reuse.
					mPaint.setAlpha(255);
					
					if (faPipi || alwaysPipi) {
						c.drawBitmap(riflesso[contaRiflesso],X_RIFLESSO,Y_RIFLESSO,null);
						contaRiflesso++;
						if (contaRiflesso>5) {
							contaRiflesso = 0;
						}
					} else {
						c.drawBitmap(calmo[contaCalmo],X_CALMO,Y_CALMO,null);
						contaCalmo++;
						if (contaCalmo>3) {
							contaCalmo = 0;
						}
					}
								
					c.drawBitmap(pozzo,X_POZZO,Y_POZZO,null);
	
					c.drawBitmap(fontana,X_STATUA,Y_STATUA,null);

					// Each point is drawn four times with random offsets of 0–4 px right and down.
					// While a timed stream is below 100, alpha is random below the counter, so it
					// fades; nextInt(contaPipi) is safe because the counter is above 20 here.
					if (alwaysPipi || (faPipi && contaPipi>20)) { 
						int l = pipi.length;
						for (int j = 0; j < l; j+=2) {
							
							mPaint.setStrokeWidth(randomGenerator.nextInt(MAX_WIDTH_PENNELLO_PIPI));
							if (contaPipi<100 && !alwaysPipi) mPaint.setAlpha(randomGenerator.nextInt(contaPipi));
							
							c.drawPoint(pipi[j]+randomGenerator.nextInt(5),pipi[j+1]+randomGenerator.nextInt(5),mPaint);
							c.drawPoint(pipi[j]+randomGenerator.nextInt(5),pipi[j+1]+randomGenerator.nextInt(5),mPaint);
							c.drawPoint(pipi[j]+randomGenerator.nextInt(5),pipi[j+1]+randomGenerator.nextInt(5),mPaint);
							c.drawPoint(pipi[j]+randomGenerator.nextInt(5),pipi[j+1]+randomGenerator.nextInt(5),mPaint);
						}
						if (!alwaysPipi) {
							contaPipi--;
						}
						if (contaPipi==20) {
							faPipi = false;
						}
					}	

					// Checked after drawing, so a touch shows on the next frame. A finger still
					// held when the stream stops restarts it on the following frame with the
					// counter back at 250.
					touchAndStartPipi();
				}

			
			} finally {
				// unlockCanvasAndPost runs in finally so the surface is released even if a draw
				// throws; any exception from posting is ignored.
				if (c != null) try {
					holder.unlockCanvasAndPost(c);
				} catch (Exception e) {
				}
			}
			// Removing first ensures at most one pending mDrawFrame, since drawFrame is also
			// called from visibility and surface callbacks.
			mHandler.removeCallbacks(mDrawFrame);
			if (mVisible) {
				mHandler.postDelayed(mDrawFrame, 100);				
			}

		}
		
		/**
		 * contaGradient counts 1, 2, 3 and then triggers a rebuild, so the shader changes every
		 * fourth frame. Until the first rebuild the paint has no shader and fills the sky with its
		 * default black. Only the band from 0 to Y_CIELO is painted.
		 */
		private void drawColorSfondo(Canvas c) {
			if (contaGradient>2) {
				Shader gradientSfondo = new LinearGradient(0, 0, 0, Y_CIELO,
						calculateGradient(),null,Shader.TileMode.CLAMP);
	
				contaGradient = 0;
				
				paint.setShader(gradientSfondo);
			} else {
				contaGradient++;
			}

			c.drawRect(0, 0, screenSizeW, Y_CIELO, paint);

		}
		
		/**
		 * Advances incColorer and wraps to 0 after the last palette entry. The gradient runs black
		 * at the top, then palette, then paletteStart at Y_CIELO, with the stops evenly spaced
		 * because positions are null.
		 */
		private int[] calculateGradient() {
			if (incColorer<CustomPalette.palette.length-1) {
				incColorer++;
			} else {
				incColorer = 0;
			}
			
			gradient[0] = Color.BLACK;
			gradient[1] = CustomPalette.palette[incColorer];
			gradient[2] = CustomPalette.paletteStart[incColorer];
			
			return gradient;
		}


		private void touchAndStartPipi() {
			if (mTouchX >= 0 && mTouchY >= 0 && !faPipi) {
				faPipi = true;
				contaPipi = 250;
			}
		}

	}
	
	
    /**
     * Loads the image at the given content URI
     * @param lSfondo
     * @return the decoded bitmap, or null if it cannot be opened
     */
    public Bitmap getSfondo(String lSfondo) {
        // Also returns null when the stream opens but does not hold a decodable image. Only
        // FileNotFoundException is caught, so other exceptions from the resolver reach the caller.
        Bitmap mBitmap = null;
        
        Uri foto = Uri.parse(lSfondo);
        
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(foto);
            mBitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether or not decoding succeeded; an error on close
            // is ignored.
            if (in != null) try {
                in.close();
            } catch (IOException e) {
            }
        }
        
        return mBitmap;
        
    }
    
    
    /* metodo per caricare dinamicamente risorsa */
    public static int getIdFromResourceString(String name){
        // Looks up a field of R.drawable by name through reflection. It returns 0 when no field of
        // that name exists or it cannot be read, and 0 is never a valid resource id, so callers
        // must treat it as not found.
        int idValue = 0;
        try{
            idValue = R.drawable.class.getDeclaredField(name).getInt(null);
        }catch (IllegalArgumentException e){
        	e.printStackTrace();
        }catch (SecurityException e){
        	e.printStackTrace();
        } catch (IllegalAccessException e) {
        	e.printStackTrace();
        } catch (NoSuchFieldException e) {
        	e.printStackTrace();
        }
        
        return idValue;
    }

}
