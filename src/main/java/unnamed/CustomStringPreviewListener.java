/*
 * Previews a custom date/time pattern before it is saved. The pattern is typed in the EditText and
 * formatted against the given Calendar. Pressing OK in the preview passes the input and the
 * original options dialog to CustomStringSaveListener, which stores the text and closes that
 * dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannedString;
import android.text.format.DateFormat;
import android.widget.EditText;

import java.util.Calendar;

class CustomStringPreviewListener implements DialogInterface.OnClickListener {
	final DateTimeOptionListener parent;
	
	private final EditText input;
	private final Calendar calendar;
	/**
	 * The options list dialog is kept so the final save can close it; the onClick parameter of the
	 * same name is the dialog being clicked.
	 */
	private final DialogInterface dialog;
	
	CustomStringPreviewListener(DateTimeOptionListener parent, EditText text, Calendar cal, DialogInterface dia) {
		this.parent = parent;
    	this.input = text;
		this.calendar = cal;
		this.dialog = dia;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// Expands the pattern letters using the calendar's time, e.g. "yyyy" becomes the
		// four-digit year.
		SpannedString formattedDate = (SpannedString) DateFormat.format(input.getText(), calendar);
        new AlertDialog.Builder(parent.preference.getContext())
                       .setTitle("Custom string")
                       .setMessage(Html.fromHtml("String will look like this: <br/>" + formattedDate))
                       .setPositiveButton(android.R.string.ok, new CustomStringSaveListener(this, input, this.dialog))
                       .setNegativeButton(android.R.string.cancel, null)
                       .show();
   }
}
