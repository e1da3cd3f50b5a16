/*
 * Builds the wallpaper's settings screen in code, stores the choices in the wallpaper's named
 * shared preferences, and lays an ad banner and a SpotView over the list. onCreate points the
 * preference manager at that file before building the hierarchy, so every preference created
 * afterwards reads and writes there. The star count is edited in a managed seek-bar dialog and
 * committed on OK. Palette and sky choices go through PaletteTypeListPreference, which writes its
 * own values. The spot view is created in the hierarchy builder and released in onDestroy.
 */
package zenmelix.wallpaper.funnyfountain;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class FunnyFountainWallpaper2Settings extends PreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener, KeySettings {

	private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private static final int DIALOG_PROGRESS = 20;
	private static final int PICK_IMAGE = 10;
	private static final int DIALOG_CREDITS = 30;
	EditTextPreference editTextPref;
	Intent intent;
	protected CheckBoxPreference fixedBack;
	private AdView adView;
	private CheckBoxPreference scoreQuad;
	private PreferenceScreen root;
	String URIMarket = "market://details?id=zenmelix.wallpaper.bubbles";

	@Override
	protected void onCreate(Bundle icicle) {

		super.onCreate(icicle);

		// Must run before createPreferenceHierarchy, or the preferences would bind to the default
		// shared preferences file instead of the named one.
		getPreferenceManager().setSharedPreferencesName(FunnyFountainWallpaper.SHARED_PREFS_NAME);
		setPreferenceScreen(createPreferenceHierarchy());
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	};

	private PreferenceScreen createPreferenceHierarchy() {
		root = getPreferenceManager().createPreferenceScreen(this);

		final boolean isTablet =  getResources().getBoolean(R.bool.isTablet);

		// Tablets get the wider leaderboard size and everything else gets the standard banner;
		// isTablet comes from a resource, so it follows the device's resource qualifiers.
		if(isTablet)
		{
			adView = new AdView(this, AdSize.IAB_LEADERBOARD,
					MY_AD_UNIT_ID);
		}
		else
		{
			adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
		}
		// Initiate a generic request to load it with an ad
		AdRequest request = new AdRequest();
		// The emulator and the listed devices receive test ads instead of live ones.
		request.addTestDevice(AdRequest.TEST_EMULATOR);
		request.addTestDevice("CF950D73EE7D05BD640A5CF2A971D4F6");
		request.addTestDevice("963D6CFAFCEBBD671BB029407D0D2D15");
		request.addTestDevice("EDA0C8B0DD5D6AF91CA6610C765BF469");
		request.addTestDevice("90FED4E007F2F099845C1693AD86E7E0");
		request.addTestDevice("FF7B6B7EC05EE163F2158DF4945640E2");
		request.addTestDevice("53AF87D7DE6CBC3F128AC97F7C629B15");
		request.addTestDevice("02EFE5DBA2A8DA38650E9064A8324DCD");
		adView.loadAd(request);
		FrameLayout.LayoutParams paramsAd = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		paramsAd.gravity = Gravity.CENTER_HORIZONTAL| Gravity.BOTTOM;
		// addContentView places the ad over the list at the bottom centre, outside the preference
		// hierarchy.
		addContentView(adView, paramsAd);

		FrameLayout.LayoutParams paramsSpot = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		paramsSpot.gravity = Gravity.CENTER_HORIZONTAL| Gravity.TOP;
		spot = new SpotView(this);
		addContentView(spot, paramsSpot);
		// Opens the market link supplied by the spot view. A failure to start the activity, such
		// as no handler for the URI, is only printed, so a click cannot crash the screen.
		spot.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent inte = new Intent(Intent.ACTION_VIEW,
						Uri.parse(spot.getUrlMarket()));
				try {
					startActivity(inte);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		
		PreferenceCategory header = new PreferenceCategory(this);
		header.setLayoutResource(R.layout.my_preference_category);		
		root.addPreference(header);
		
		PreferenceCategory dialogBasedPrefCat = new PreferenceCategory(this);
		dialogBasedPrefCat.setTitle("Fountain control");
		root.addPreference(dialogBasedPrefCat);
		dialogBasedPrefCat.setLayoutResource(R.layout.my_preference_category2);
		PaletteTypeListPreference listPrefNum = new PaletteTypeListPreference(this);
		listPrefNum.setEntries(R.array.num_entries_list_preference);
		listPrefNum.setEntryValues(R.array.num_entryvalues_list_preference);
		listPrefNum.setDialogTitle("Settings");
		// PaletteTypeListPreference reads this key back, falling back to "T", when its dialog
		// opens, and uses the value to tick the stored row.
		listPrefNum.setKey("openfountain");
		listPrefNum.setTitle("Fountain control");
		listPrefNum.setSummary("");
		listPrefNum.setDefaultValue("T");
		dialogBasedPrefCat.addPreference(listPrefNum);

		PreferenceCategory dialogBasedPrefSKY = new PreferenceCategory(this);
		dialogBasedPrefSKY.setTitle("Sky");
		dialogBasedPrefSKY.setLayoutResource(R.layout.my_preference_category2);
		root.addPreference(dialogBasedPrefSKY);
		// ricerchiamo il numybero di stelle
		PreferenceScreen starsPref = getPreferenceManager()
				.createPreferenceScreen(this);
		starsPref.setKey(KeySettings.KEY_NUM_STARS);
		starsPref.setTitle("Stars Number");
		starsPref.setDefaultValue(KeySettings.KEY_NUM_STARS);
		dialogBasedPrefSKY.addPreference(starsPref);

		starsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {
				// Returning false leaves the default click handling in place.
				showDialog(DIALOG_PROGRESS);
				return false;
			}
		});

		PaletteTypeListPreference sky = new PaletteTypeListPreference(this);
		sky.setEntries(R.array.num_entries_sky);
		sky.setEntryValues(R.array.num_entryvalues_sky);
		sky.setDialogTitle("Sky");
		sky.setKey("sky_set");
		sky.setTitle("Sky Color");
		sky.setSummary("");
		sky.setDefaultValue("D");
		dialogBasedPrefSKY.addPreference(sky);

		PreferenceCategory dialogCreditsAboutBack = new PreferenceCategory(this);
		dialogCreditsAboutBack.setTitle("Credits");
		dialogCreditsAboutBack
				.setLayoutResource(R.layout.my_preference_category2);
		root.addPreference(dialogCreditsAboutBack);

		PreferenceScreen creditsPref = getPreferenceManager()
				.createPreferenceScreen(this);
		creditsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {
				showDialog(DIALOG_CREDITS);
				return false;
			}
		});
		creditsPref.setTitle("Credits");
		dialogCreditsAboutBack.addPreference(creditsPref);
		
		SpotSettings.setSpotSettings(this, "funny", root);
		//retrive number of object
		objectNumber = getSharedPreferences(FunnyFountainWallpaper.SHARED_PREFS_NAME, MODE_PRIVATE).getInt(KeySettings.KEY_NUM_STARS, 50);
		return root;
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
		case (PICK_IMAGE):
			if (resultCode == RESULT_OK) {
				Uri selectedImage = data.getData();
				editTextPref
						.setText(selectedImage.getScheme() + "://"
								+ selectedImage.getAuthority()
								+ selectedImage.getPath());
			}
			break;
		}
	}

	/**
	 * Working star count shared by the dialog's listeners. It changes when the user lifts a finger
	 * from the bar, but it reaches the preferences only when OK is pressed.
	 */
	private int objectNumber = 50;
	@Override
	protected AlertDialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_PROGRESS: {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.seekbarproperties,
					(ViewGroup) findViewById(R.id.layout_back));
			layout.setMinimumHeight(150);
			layout.setMinimumWidth(220);

			// create a popup window:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(layout);
			final AlertDialog alertDialog = builder.create();

			final TextView text = (TextView) layout
					.findViewById(R.id.textLabelNumber);

			SeekBar objectSeekBar = (SeekBar) layout
					.findViewById(R.id.seekrotate);
			// The bar spans 0 to 80 and is offset by 20, which gives 20 to 100 stars. A stored
			// count of 50 puts the thumb at 30.
			objectSeekBar.setMax(80);
			// the bar starts at 20 objects
			objectSeekBar.setProgress(objectNumber - 20);
			text.setText(""+objectNumber);
			
			
			objectSeekBar
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							final int value = seekBar.getProgress();
							// While dragging, only the label follows the thumb; objectNumber stays
							// unchanged until onStopTrackingTouch.
							text.setText(20 + value + "");
						}

						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						public void onStopTrackingTouch(SeekBar seekBar) {
							final int value = seekBar.getProgress();
							objectNumber = 20 + value;
							text.setText("" +objectNumber);
						}
					});

			// cancel

			Button btnClose = (Button) layout.findViewById(R.id.buttonclose);
			btnClose.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					alertDialog.dismiss();
					alertDialog.cancel();
				}
			});

			Button btnok = (Button) layout.findViewById(R.id.buttonok);
			btnok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					SharedPreferences.Editor prefs =  getSharedPreferences(FunnyFountainWallpaper.SHARED_PREFS_NAME, MODE_PRIVATE).edit();
					prefs.putInt(KeySettings.KEY_NUM_STARS, objectNumber);
					// commit writes synchronously, so the new count is stored before the dialog
					// closes.
					prefs.commit();
					
					alertDialog.dismiss();
					alertDialog.cancel();
				}
			});

			return alertDialog;
		}
		case DIALOG_CREDITS: {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.credits,
					(ViewGroup) findViewById(R.id.layout_back));
			layout.setMinimumHeight(150);
			layout.setMinimumWidth(220);

			// create a popup window:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(layout);
			final AlertDialog alertDialog = builder.create();

			// cancel

			Button btnClose = (Button) layout.findViewById(R.id.buttonclose);
			btnClose.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					alertDialog.dismiss();
					alertDialog.cancel();
				}
			});
			return alertDialog;
		}
		default:
			// Any other id yields no dialog.
			return null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		  // Unregister the preference listener
		  getPreferenceManager()
		                         .getSharedPreferences()
		                                         .unregisterOnSharedPreferenceChangeListener(this);
		  // Releases the spot view after the listener is unregistered and before super tears the
		  // activity down.
		  spot.destroy();
		  super.onDestroy() ;
	}
	
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}

	// instance of the spotview control
	private SpotView spot;
}
