/*
 * Handles a pick in the date/time format list dialog. Any entry except the last is saved directly
 * as the preference value, and the dialog is closed. The last entry opens an editor for a custom
 * pattern instead: an EditText prefilled with the stored value, a row of HTML tag buttons and, for
 * the clock and date keys, a row of pattern-token buttons. The editor's OK leads to
 * CustomStringPreviewListener and then CustomStringSaveListener, which saves the text and
 * dismisses this list dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zalsalin.xposedlgg2.DateTimeListPreference;

import java.util.Calendar;
import java.util.List;

public class DateTimeOptionListener implements DialogInterface.OnClickListener {
	final DateTimeListPreference preference;
	
	/**
	 * Only the size of this list is read, to find the last index, which opens the custom editor.
	 */
	private final List entries;
	/**
	 * Not used here; it is handed to the preview step to format the typed pattern.
	 */
	private final Calendar calendar;
	
	public DateTimeOptionListener(DateTimeListPreference preference, List entries, Calendar calendar) {
		this.preference = preference;
		this.entries = entries;
		this.calendar = calendar;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// The last index is the custom option, e.g. with 5 entries, which == 4 opens the editor
		// and 0 to 3 save that entry's text.
		if (entries.size() - 1 == which) {
			LinearLayout container = new LinearLayout(preference.getContext());
			container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			container.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout topButtonPortion = new LinearLayout(preference.getContext());
			topButtonPortion.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			topButtonPortion.setOrientation(LinearLayout.HORIZONTAL);
			
			LinearLayout bottomButtonPortion = new LinearLayout(preference.getContext());
			bottomButtonPortion.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			bottomButtonPortion.setOrientation(LinearLayout.HORIZONTAL);
			
			// Each button row sits in its own horizontal scroller, so a long row scrolls instead
			// of being cut off.
			HorizontalScrollView tagsScrollView = new HorizontalScrollView(preference.getContext());
			tagsScrollView.addView(bottomButtonPortion);
			
			HorizontalScrollView buttonsScrollView = new HorizontalScrollView(preference.getContext());
			buttonsScrollView.addView(topButtonPortion);
			
			EditText input = new EditText(preference.getContext());
			// Prefills the field with the saved pattern so editing starts from the current value,
			// or an empty field when nothing is stored.
			input.setText(DateTimeListPreference.getPreferences(preference).getString(preference.getKey(), ""));
			// Turns off keyboard suggestions while pattern letters are typed.
			input.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			
			// Order of adding sets the layout: input on top, then the tag button row, then the
			// token row.
			container.addView(input);
			container.addView(buttonsScrollView);
			container.addView(tagsScrollView);
			
			// These buttons add HTML formatting around the cursor, which the preview later
			// renders.
			DateTimeListPreference.addDefaultButton(preference, input, topButtonPortion, "Italics", "i");
			DateTimeListPreference.addDefaultButton(preference, input, topButtonPortion, "Bold", "b");
			DateTimeListPreference.addDefaultButton(preference, input, topButtonPortion, "Underline", "u");
			DateTimeListPreference.addDefaultButton(preference, input, topButtonPortion, "Small", "small");
			DateTimeListPreference.addButton(preference, input, topButtonPortion, "Line break", "br", 1);
			
			// Token buttons depend on the key; for any key other than these two the bottom row
			// stays empty.
			if (preference.getKey().equals("clock_format")) {
				preference.addCustomButton(input, bottomButtonPortion, "Hours", "h");
				preference.addCustomButton(input, bottomButtonPortion, "Hours (24hr)", "kk");
				preference.addCustomButton(input, bottomButtonPortion, "Minutes", "mm");
				preference.addCustomButton(input, bottomButtonPortion, "AM/PM", "a");
				preference.addCustomButton(input, bottomButtonPortion, "Day of the week", "E");
				preference.addCustomButton(input, bottomButtonPortion, "Day #", "dd");
			} else if (preference.getKey().equals("date_format")) {
				preference.addCustomButton(input, bottomButtonPortion, "Year", "yyyy");
				preference.addCustomButton(input, bottomButtonPortion, "Month #", "MM");
				preference.addCustomButton(input, bottomButtonPortion, "Day", "dd");
				preference.addCustomButton(input, bottomButtonPortion, "Month Short", "MMM");
				preference.addCustomButton(input, bottomButtonPortion, "Month Long", "MMMM");
				preference.addCustomButton(input, bottomButtonPortion, "Day Short", "EE");
				preference.addCustomButton(input, bottomButtonPortion, "Day Long", "EEEE");
			}
			
			// The list dialog is passed along so the save step, not this editor, dismisses it.
			new AlertDialog.Builder(preference.getContext())
			               .setTitle("Custom string")
			               .setMessage("Enter your custom string:")
			               .setView(container)
			               .setPositiveButton(android.R.string.ok, new CustomStringPreviewListener(this, input, calendar, dialog))
			               .show();
		} else {
			// Saves the display text of the chosen entry, cast from the CharSequence array.
			DateTimeListPreference.saveValue(preference, DateTimeListPreference.contextOf(preference), (String)preference.getEntries()[which]);
			dialog.dismiss();
		}
    }
}
