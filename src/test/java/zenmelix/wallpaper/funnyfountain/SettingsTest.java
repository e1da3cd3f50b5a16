/*
 * Drives the settings activity as a user would: it taps list rows, picks entries in list dialogs,
 * works the stars and credits dialogs, and follows the banner's rotation and the market links. A
 * fresh activity is built for each test; tests that check the wallpaper start an engine through
 * WallpaperHost.show and read the shared HostSurface bitmap. The item(c, i) indexes follow the
 * screen's order: 0 header, 1 fountain control, 2 sky (stars number, then sky colour), 3 credits,
 * 4 other apps.
 */
package zenmelix.wallpaper.funnyfountain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static zenmelix.wallpaper.funnyfountain.WallpaperHost.*;
import static zenmelix.wallpaper.funnyfountain.WallpaperTest.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
	/**
	 * JUnit makes a new test instance per test, so every test starts on a newly set-up activity.
	 */
	ActivityController<FunnyFountainWallpaper2Settings> screen = Robolectric.buildActivity(FunnyFountainWallpaper2Settings.class).setup();
	FunnyFountainWallpaper2Settings settings = screen.get();

	/** The views of that type under view, in drawing order. */
	static <T> List<T> all(View view, Class<T> type) {
		// Depth-first, with a parent added before its children.
		List<T> found = new ArrayList<>();
		if (type.isInstance(view)) found.add(type.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(all(((ViewGroup) view).getChildAt(i), type));
		return found;
	}

	<T> T find(Class<T> type) {
		// The first match; throws IndexOutOfBoundsException when no view of that type exists.
		return all(settings.getWindow().getDecorView(), type).get(0);
	}

	/** Entry i of category c of the screen. */
	Preference item(int c, int i) {
		return ((PreferenceGroup) settings.getPreferenceScreen().getPreference(c)).getPreference(i);
	}

	/** Taps the row of that preference in the settings list. */
	void tap(Preference preference) {
		// Rows are matched by identity, and each matching row is clicked with a null view.
		ListView list = settings.getListView();
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) == preference) list.performItemClick(null, i, i);
	}

	/** The rows of the list preference's dialog, after tapping the preference. */
	ListView open(ListPreference preference) {
		tap(preference);
		// The dialog exists only after the tap, so open() must tap first.
		return ((AlertDialog) preference.getDialog()).getListView();
	}

	View row(ListView rows, int i) {
		// A null convertView makes the adapter build a new row that is not attached to the list.
		return rows.getAdapter().getView(i, null, rows);
	}

	@Test
	public void opensWithHeaderCategoriesAdAndSpotBanner() {
		// Idling one second lets posted layout and banner work finish before sizes are read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(R.layout.my_preference_category, settings.getPreferenceScreen().getPreference(0).getLayoutResource());
		List<String> shown = new ArrayList<>();
		for (TextView text : all(settings.getListView(), TextView.class)) shown.add(text.getText().toString());
		assertTrue(shown.containsAll(List.of("Fountain control", "Sky", "Stars Number", "Sky Color", "Credits")));
		AdView ad = find(AdView.class);
		// The BANNER size of 320x50 dp at Robolectric's default density of 1.
		assertEquals(320, ad.getWidth());
		assertEquals(50, ad.getHeight());
		// The ad's bottom edge meets the bottom of its parent.
		assertEquals(((View) ad.getParent()).getHeight(), ad.getBottom());
		SpotView spot = find(SpotView.class);
		assertEquals(0, spot.getTop());
		assertNotNull(spot.getDrawable());
	}

	@Test
	public void fountainControlIsStoredAndFollowedByTheWallpaper() {
		show(480, 800);
		// Row 1 of the fountain-control dialog stores "S", and one frame later the running
		// wallpaper shows white stream pixels.
		row(open((ListPreference) item(1, 0)), 1).performClick();
		assertEquals("S", prefs().getString("openfountain", null));
		frames(1);
		assertTrue(count(WHITE) > 0);
	}

	@Test
	public void skyColorIsStoredAndFollowedByTheWallpaper() {
		show(480, 800);
		// Row 1 of the sky-colour dialog stores "DE"; eight frames later the sample point in the
		// sky is no longer black.
		row(open((ListPreference) item(2, 1)), 1).performClick();
		assertEquals("DE", prefs().getString("sky_set", null));
		frames(8);
		assertNotEquals(BLACK, pixel(50, 250));
	}

	@Test
	public void starsNumberDialogSavesOnlyOnOk() {
		prefs().edit().putInt("num_stars", 60).commit();
		// Rebuilt because the field's activity was made before the stored value was written.
		settings = Robolectric.buildActivity(FunnyFountainWallpaper2Settings.class).setup().get();
		tap(item(2, 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		SeekBar bar = dialog.findViewById(R.id.seekrotate);
		TextView label = dialog.findViewById(R.id.textLabelNumber);
		// A stored 60 shows as progress 40, so progress 70 below reads as 90.
		assertEquals(40, bar.getProgress());
		assertEquals("60", label.getText().toString());
		bar.setProgress(70);
		// setProgress alone does not release the thumb, so the release is sent by hand.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals("90", label.getText().toString());
		dialog.findViewById(R.id.buttonclose).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(60, prefs().getInt("num_stars", 0));
		// The second tap reopens the same dialog, whose bar still holds 70, so OK saves 90.
		tap(item(2, 0));
		dialog.findViewById(R.id.buttonok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(90, prefs().getInt("num_stars", 0));
	}

	@Test
	public void creditsOpenAndClose() {
		tap(item(3, 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.buttonclose).performClick();
		assertFalse(dialog.isShowing());
	}

	void assertOpens(Preference preference, String app) {
		tap(preference);
		// Consumes the next queued intent; if the tap started nothing, the result is null and the
		// next line throws.
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + app, intent.getDataString());
	}

	@Test
	public void otherAppsOpenTheirMarketLinks() {
		assertOpens(item(4, 0), "zenmelix.app.nickygreetingspro");
		assertOpens(item(4, 1), "zenmelix.app.nickypaintpro");
		assertOpens(item(4, 2), "zenmelix.app.nickygreetingsvalentine");
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp")
	public void tabletListsItsAppFirstAndTakesTheLeaderboard() {
		assertOpens(item(4, 0), "zenmelix.app.depinxi");
		assertEquals(4, ((PreferenceGroup) settings.getPreferenceScreen().getPreference(4)).getPreferenceCount());
		assertEquals(90, find(AdView.class).getHeight());
	}

	int banner(SpotView spot) {
		// The resource id the banner drawable was decoded from.
		return shadowOf(spot.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void spotBannerRotatesWrapsAndOpensItsLink() {
		SpotView spot = find(SpotView.class);
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		// A change starts a 1 s fade-in that Robolectric runs at once, moving the clock on.
		long before = SystemClock.uptimeMillis();
		int shown = banner(spot);
		// Steps 100 ms at a time until the banner changes, recording the time before each step, so
		// the change falls within 100 ms after before.
		for (int i = 0; i < 60 && banner(spot) == shown; i++) {
			before = SystemClock.uptimeMillis();
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		shown = banner(spot);
		// Moves to 4.8 to 4.9 s after the change, where the banner must not have changed yet; 200
		// ms more passes 5 s, so it must have.
		ShadowLooper.idleMainLooper(before + 4900 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
		assertEquals(shown, banner(spot));
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertNotEquals(shown, banner(spot));
		// Steps 5 s at a time, for at most 14 steps, until the shamrock banner shows.
		for (int i = 0; i < 14 && banner(spot) != R.drawable.ads_shamrock; i++) ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		spot.performClick();
		assertEquals("market://details?id=zenmelix.wallpaper.shamrock", shadowOf(settings).getNextStartedActivity().getDataString());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		// The banner after shamrock is butterfly, the wrap the test name refers to.
		assertEquals(R.drawable.ads_butterfly, banner(spot));
		// With activity checking on, Robolectric throws ActivityNotFoundException for an intent
		// that no activity resolves; the click must survive that without finishing the screen.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		spot.performClick();
		assertFalse(settings.isFinishing());
		shown = banner(spot);
		screen.destroy();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		// After destroy the banner stays put for 10 s.
		assertEquals(shown, banner(spot));
	}

	@Test
	public void paletteListShowsRadioAndPreviewAndStoresATappedRadio() {
		// "DE" is stored first, so row 1 should carry the checked radio.
		prefs().edit().putString("sky_set", "DE").commit();
		ListPreference sky = (ListPreference) item(2, 1);
		ListView rows = open(sky);
		// An OK button would store the first entry over the choice.
		assertEquals(View.GONE, ((AlertDialog) sky.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		for (int i = 0; i < 2; i++) {
			View row = row(rows, i);
			// Each row shows its entry text, a preview image and a radio checked only for the
			// stored value.
			assertEquals(sky.getEntries()[i], all(row, TextView.class).get(0).getText());
			assertNotNull(all(row, ImageView.class).get(0).getDrawable());
			assertEquals(i == 1, all(row, RadioButton.class).get(0).isChecked());
		}
		Dialog dialog = sky.getDialog();
		// Tapping a radio stores that row's value at once and closes the dialog.
		all(row(rows, 0), RadioButton.class).get(0).performClick();
		assertEquals("D", prefs().getString("sky_set", null));
		assertFalse(dialog.isShowing());
		PaletteTypeListPreference uneven = new PaletteTypeListPreference(settings);
		uneven.setEntries(new String[] { "a", "b" });
		uneven.setEntryValues(new String[] { "a" });
		// Two entries with one value must make the builder throw IllegalStateException.
		assertThrows(IllegalStateException.class, () -> uneven.onPrepareDialogBuilder(new AlertDialog.Builder(settings)));
	}
}
