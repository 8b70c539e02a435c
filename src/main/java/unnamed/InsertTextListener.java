/*
 * Inserts fixed text, such as a date pattern token, at the EditText cursor or over its selection.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.zalsalin.xposedlgg2.DateTimeListPreference;

public class InsertTextListener implements View.OnClickListener {
	final DateTimeListPreference preference;
	
	private final String tagText;
	private final EditText editText;
	
	public InsertTextListener(DateTimeListPreference preference, String tag, EditText editText) {
		this.preference = preference;
		this.tagText = tag;
		this.editText = editText;
	}
	
	public void onClick(View view) {
		// Same clamping and ordering as the tag inserter: a negative index becomes 0, and a
		// backward selection, e.g. start 7 and end 3, replaces characters 3 to 7.
		int start = Math.max(editText.getSelectionStart(), 0);
		int end = Math.max(editText.getSelectionEnd(), 0);
		editText.getText().replace(Math.min(start, end), Math.max(start, end), tagText, 0, tagText.length());
	}
}
