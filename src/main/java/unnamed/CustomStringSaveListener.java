/*
 * Saves the confirmed custom pattern as the preference value, then closes the original options
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zalsalin.xposedlgg2.DateTimeListPreference;

class CustomStringSaveListener implements DialogInterface.OnClickListener {
	final CustomStringPreviewListener parent;
	
	private final EditText input;
	private final DialogInterface dialog;
	
	CustomStringSaveListener(CustomStringPreviewListener parent, EditText text, DialogInterface dia) {
		this.parent = parent;
		this.input = text;
		this.dialog = dia;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// Reaches the preference through the parent chain, from the preview listener to
		// DateTimeOptionListener, and saves the raw typed text rather than the formatted preview.
		DateTimeListPreference.saveValue(parent.parent.preference, DateTimeListPreference.contextOf(parent.parent.preference), input.getText().toString());
		// Dismisses the stored options dialog, not the preview dialog passed in as the parameter.
		this.dialog.dismiss();
	}
}
