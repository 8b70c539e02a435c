/*
 * On an ACTION_BUTTON_IMAGE_CHANGED broadcast, records its ButtonKey extra as the current button
 * key in NavigationSettings; other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.xposedlgg2.settings.NavigationSettings;

public class ButtonImageChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("ACTION_BUTTON_IMAGE_CHANGED"))
			NavigationSettings.setCurrentButtonKey(intent.getStringExtra("ButtonKey"));
	}

}
