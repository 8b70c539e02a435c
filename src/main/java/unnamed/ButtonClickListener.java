/*
 * Opens the dialog of the stored ButtonPreference on click, by calling the static showDialogOf
 * with that preference and a null Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.zalsalin.xposedlgg2.ButtonPreference;

public class ButtonClickListener implements View.OnClickListener {
	final ButtonPreference preference;
	
	public ButtonClickListener(ButtonPreference preference) {
		this.preference = preference;
	}
	
	public void onClick(View view){
		ButtonPreference.showDialogOf(preference, (Bundle) null);
    }
}
