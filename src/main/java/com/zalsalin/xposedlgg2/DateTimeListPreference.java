/*
 * Shows a list preference whose entries are date format patterns, rendering each one against the
 * current time so the user picks by example, with an extra last row for a custom HTML string.
 * onClick builds the dialog and hands row clicks to DateTimeOptionListener. The static helpers,
 * together with addButton and addCustomButton, let that listener code add tag buttons, read the
 * context and preferences, and save. Saving goes through saveAndBroadcast, which writes the value
 * under this preference's key and then announces the change with an ACTION_PREF_CLOCK_CHANGED
 * broadcast.
 */
package com.zalsalin.xposedlgg2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannedString;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import unnamed.DateTimeOptionListener;
import unnamed.InsertTagListener;
import unnamed.InsertTextListener;

public class DateTimeListPreference extends ListPreference {
	/**
	 * Kept separately from getContext() so static contextOf can hand it to listener code; onClick
	 * also builds the adapter with it.
	 */
	private Context context;
	private SharedPreferences preferences;

	public DateTimeListPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The default shared preferences, the same store that saveAndBroadcast writes and
		// findSelectedIndex reads.
		this.preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
	}

	// Returns the 1-based position of the stored value among the entries, 0 if unset,
	// or the given default if it is not one of the entries.
	private int findSelectedIndex(int index) {
		final String stored = this.preferences.getString(getKey(), "0");
		Log.i("## VolList: ##", stored);
		if (!stored.equals("0")) {
			// Counting from 1 leaves 0 free for the unset case: with entries {"h:mm", "HH:mm"} and
			// stored "HH:mm" the result is 2.
			int position = 1;
			for (final CharSequence entry : getEntries()) {
				if (entry.equals(stored)) {
					index = position;
					break;
				}
				position++;
			}
		} else {
			index = 0;
		}
		return index;
	}

	/**
	 * commit() writes synchronously, so the new value is already stored when the broadcast is
	 * sent; the intent carries the key and the raw value as extras, with EXTRA_DATE_FORMAT set to
	 * true.
	 */
	private void saveAndBroadcast(Context context, String value) {
		final SharedPreferences.Editor edit = this.preferences.edit();
		edit.putString(getKey(), value);
		edit.commit();
		Intent intent = new Intent();
		intent.setAction("ACTION_PREF_CLOCK_CHANGED");
		intent.putExtra("EXTRA_DATE_FORMAT", true);
		intent.putExtra("EXTRA_KEY_NAME", getKey());
		intent.putExtra("EXTRA_KEY_VALUE", value);
		context.sendBroadcast(intent);
	}

	/**
	 * Each button gets its own InsertTagListener bound to the given EditText, tag and choice
	 * number, and buttons are appended to the layout in call order.
	 */
	private void addButton(final EditText editText, final LinearLayout linearLayout, final String text, String strTag, final int customTextChoice) {
		final Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new InsertTagListener(this, strTag, customTextChoice, editText));
		linearLayout.addView(button);
	}

	/**
	 * These public static pass-throughs let code outside this class, such as the listeners, reach
	 * the private save and button helpers.
	 */
	public static void saveValue(DateTimeListPreference item, Context context, String value) {
		item.saveAndBroadcast(context, value);
	}

	public static void addDefaultButton(DateTimeListPreference item, EditText editText, LinearLayout linearLayout, final String text, String strTag) {
		item.addDefaultButton(editText, linearLayout, text, strTag);
	}

	public static void addButton(DateTimeListPreference item, EditText editText, LinearLayout linearLayout, final String text, String strTag, final int customTextChoice) {
		item.addButton(editText, linearLayout, text, strTag, customTextChoice);
	}

	private void addDefaultButton(final EditText editText, final LinearLayout linearLayout, final String text, final String strTag) {
		// Default buttons are plain tag buttons with the choice number fixed at 2.
		this.addButton(editText, linearLayout, text, strTag, 2);
	}

	/**
	 * Unlike addButton, the listener here is InsertTextListener, and it takes no choice number.
	 */
	public void addCustomButton(final EditText editText, final LinearLayout linearLayout, final String text, final String strCustomTag) {
		final Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new InsertTextListener(this, strCustomTag, editText));
		linearLayout.addView(button);
	}

	public static Context contextOf(DateTimeListPreference preference) {
		return preference.context;
	}

	public static SharedPreferences getPreferences(DateTimeListPreference preference) {
		return preference.preferences;
	}

	@Override
	protected void onClick() {
		// One calendar snapshot is shared by every preview row and by the listener, so all rows
		// show the same instant.
		final Calendar instance = Calendar.getInstance(TimeZone.getDefault());
		final List<CharSequence> list = new ArrayList<CharSequence>();
		final CharSequence[] entries = getEntries();
		for (int length = entries.length, i = 0; i < length; ++i) {
			// Each entry is parsed as HTML first and the result is then run through DateFormat, so
			// markup and format codes can be mixed in one entry.
			list.add((SpannedString) DateFormat.format(Html.fromHtml(entries[i].toString()), instance));
		}
		// Appended last, so its position equals the number of entries.
		list.add(new SpannedString("Use custom html string"));
		final ArrayAdapter<CharSequence> listAdapter = new ArrayAdapter<CharSequence>(this.context, android.R.layout.simple_list_item_single_choice, list);
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getContext());
		alertDialogBuilder.setTitle(this.getTitle());
		// Passing list.size() as the fallback makes an unknown stored value select the custom row:
		// with 3 entries the list has 4 rows, findSelectedIndex returns 4, and 4 - 1 = 3 checks
		// the custom row. An unset value gives 0 - 1 = -1, so no row is checked.
		alertDialogBuilder.setSingleChoiceItems(listAdapter, this.findSelectedIndex(list.size()) - 1,
				new DateTimeOptionListener(this, list, instance));
		// A null listener means Cancel only dismisses the dialog without saving.
		alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
		alertDialogBuilder.create().show();
	}
}
