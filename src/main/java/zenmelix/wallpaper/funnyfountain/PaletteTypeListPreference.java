/*
 * Shows a list preference's entries as custom rows, each with an icon and a radio button, and
 * writes the chosen value straight into the wallpaper's shared preferences under this preference's
 * key. onPrepareDialogBuilder finds the stored value's index and installs the adapter. The rows
 * and radio buttons then handle selection themselves: they untick the other buttons, commit the
 * value and dismiss the dialog. rButtonList is shared between the builder and every row, so one
 * tick can clear the rest.
 */
package zenmelix.wallpaper.funnyfountain;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public class PaletteTypeListPreference extends ListPreference {
	CharSequence[] entries;
	String defaultValue;
	CharSequence[] entryValues;
	private LayoutInflater mInflater;
	CustomListPreferenceAdapter customListPreferenceAdapter = null;
	ArrayList<RadioButton> rButtonList;
	Context mContext;
	private Integer positionDefault;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	public PaletteTypeListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		rButtonList = new ArrayList<RadioButton>();
		// Reads and writes go through the wallpaper's named file with one long-lived editor, not
		// through the preference manager's default storage.
		prefs = mContext.getSharedPreferences(FunnyFountainWallpaper.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public PaletteTypeListPreference(Context context) {
		this(context, null);
	}


	@Override
	public void setDefaultValue(Object defaultValue) {
		super.setDefaultValue(defaultValue);
		// Kept as a string so it can serve as the fallback when no value is stored, for example
		// "T" for the fountain list.
		this.defaultValue = "" + defaultValue;
	}

	@Override
	protected void onPrepareDialogBuilder(final AlertDialog.Builder builder) {

		entries = getEntries();
		entryValues = getEntryValues();

		// This is the stored value, or the default if none is stored. A value that matches nothing
		// in entryValues leaves row 0 ticked.
		String lPos =  prefs.getString(PaletteTypeListPreference.this.getKey(), defaultValue);

		positionDefault = 0;
		for (int i = 0; i < entryValues.length; i++) {
			if (entryValues[i].equals(lPos)) {
				positionDefault = i;
				break;
			}
		}

		if (entries == null || entryValues == null
				|| entries.length != entryValues.length) {
			throw new IllegalStateException(
					"ListPreference requires an entries array and an entryValues array which are both the same length");
		}

		// Radio buttons of earlier dialogs are gone with them.
		rButtonList.clear();
		customListPreferenceAdapter = new CustomListPreferenceAdapter(mContext);

		// Clicks are handled by each row and its radio button, so the dialog's own item listener
		// does nothing, and there is no OK button, whose close would store the first entry.
		builder.setPositiveButton(null, null);
		builder.setAdapter(customListPreferenceAdapter,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
	}

	private class CustomListPreferenceAdapter extends BaseAdapter {
		public CustomListPreferenceAdapter(Context context) {

		}

		public int getCount() {
			return entries.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each call inflates a fresh row and ignores convertView, so every row gets its own holder
		 * and listeners bound to its position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = mInflater.inflate(R.layout.sparkle_list_row,
					parent, false);
			CustomHolder holder = new CustomHolder(row, position);

			row.setTag(holder);
			row.setClickable(true);
			// selecting a row stores its value and closes the dialog
			row.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					for (RadioButton rb : rButtonList) {

						// Each radio button carries its row position as its id, set in
						// CustomHolder, so this unticks every button except the one in the clicked
						// row.
						if (rb.getId() != position)
							rb.setChecked(false);
					}
					editor.putString(PaletteTypeListPreference.this.getKey(),
							"" + entryValues[position]);

					Dialog mDialog = getDialog();
					if (mDialog != null) {
						mDialog.dismiss();
					}
					// The value is committed after the dialog is dismissed. The editor and the key
					// are shared with the radio-button path below.
					editor.commit();
				}
			});
			return row;
		}

		class CustomHolder {

			private TextView text = null;
			private RadioButton rButton = null;
			private ImageView image = null;

			CustomHolder(View row, int position) {
				text = (TextView) row.findViewById(R.id.custom_list_view_row_text_view);
				text.setText(entries[position]);
				text.setTextColor(Color.WHITE);
				rButton = (RadioButton) row.findViewById(R.id.custom_list_view_row_radio_button);
				// The id doubles as the entry index, and onCheckedChanged reads it back to pick
				// entryValues[index].
				rButton.setId(position);
				image = (ImageView) row.findViewById(R.id.iconsparkle);
				image.setId(position);
				// Icons are fixed by position 0 to 5, so reordering the entry arrays changes which
				// icon each entry shows. Rows past position 5 keep the layout's own image.
				switch (position) {
				case 0:
					image.setImageResource(R.drawable.palette1);
					break;
				case 1:
					image.setImageResource(R.drawable.paletteredstart);
					break;
				case 2:
					image.setImageResource(R.drawable.palettegreenstart);
					break;
				case 3:
					image.setImageResource(R.drawable.paletteblu);
					break;
				case 4:
					image.setImageResource(R.drawable.palettered);
					break;
				case 5:
					image.setImageResource(R.drawable.palettegreen);
					break;
				}
				rButtonList.add(rButton);

				// positionDefault is an Integer that is unboxed here; it is set in
				// onPrepareDialogBuilder before any row is built.
				if (positionDefault == position) {
					rButton.setChecked(true);

				}

				rButton
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {

								// Only a tick reacts here. The setChecked(false) calls on the
								// other buttons fire this listener with false, so they do nothing
								// further.
								if (isChecked) {

									for (RadioButton rb : rButtonList) {
										if (rb != buttonView)
											rb.setChecked(false);
									}
									int index = buttonView.getId();
									editor.putString(PaletteTypeListPreference.this
											.getKey(), "" + entryValues[index]);

									
									Dialog mDialog = getDialog();
									if (mDialog != null) {
										mDialog.dismiss();
									}
									
									editor.commit();
								}
							}
						});
			}
		}
	}
}
