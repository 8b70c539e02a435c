/*
 * App chooser for a navigation button's long press. After saving the chosen URI, it broadcasts
 * ACTION_PREF_KEY_CHANGE with the URI and the preference key, which the receiver registered in
 * KeyButtonInitHook listens for.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalsalin.xposedlgg2.ButtonPreference;

public class ButtonLongPressChooser extends AppChooserPreference {
	final ButtonPreference preference;
	
	public ButtonLongPressChooser(ButtonPreference preference, Context context, String prefKey) {
		super(context, prefKey);
		this.preference = preference;
	}
	
	@Override
	public void saveUri(String uri) {
    	super.saveUri(uri);
    	Intent intent = new Intent();
    	// Only the five button_position keys broadcast; for any other key the URI is saved and
    	// nothing is sent.
    	if (preference.getKey().equals("button_position_1") ||
    		preference.getKey().equals("button_position_2") ||
    		preference.getKey().equals("button_position_3") ||
    		preference.getKey().equals("button_position_4") ||
    		preference.getKey().equals("button_position_5")) {
    		
    		intent.setAction("ACTION_PREF_KEY_CHANGE");
    		intent.putExtra("EXTRA_KEY_BUTTON_LONG", uri);
    		intent.putExtra("EXTRA_KEY_POSITION", preference.getKey());
    		Log.i("ACTION_PREF_KEY_CHANGE", "EXTRA_KEY_BUTTON");
    		context.sendBroadcast(intent);
    	}
    }
}
