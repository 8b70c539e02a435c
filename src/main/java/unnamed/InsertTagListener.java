/*
 * Inserts an HTML tag into the EditText at the cursor, replacing any selected text.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.zalsalin.xposedlgg2.DateTimeListPreference;

public class InsertTagListener implements View.OnClickListener {
	final DateTimeListPreference preference;
	
	private final String tagName;
	private final int standalone;
	private final EditText editText;
	
	public InsertTagListener(DateTimeListPreference preference, String tag, int isStandAlone, EditText editText) {
		this.preference = preference;
		this.tagName = tag;
		this.standalone = isStandAlone;
		this.editText = editText;
	}
	
	public void onClick(View view) {
		// Paired form by default, e.g. tag "b" gives "<b></b>"; standalone == 1 gives the single
		// form, e.g. "<br/>" for "br".
		String string = "<" + tagName + "></" + tagName + ">";
		if (standalone == 1) {
			string = "<" + tagName + "/>";
		}
		
		// Selection indexes are clamped to 0 because they can be -1 with no cursor, and min/max
		// put them in order because a selection can run backwards.
		int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), string, 0, string.length());
    }
}
