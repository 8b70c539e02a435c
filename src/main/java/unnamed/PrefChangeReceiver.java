/*
 * Applies a single preference change, received by broadcast, to the static settings in
 * VolumeKeyHandler, so long-press actions change without reloading preferences.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PrefChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with another action or with no key name are ignored, as are key names not
		// matched below.
		if (!intent.getAction().equals("ACTION_PREF_VOLUME_KEY_CHANGE")
				|| !intent.hasExtra("EXTRA_KEY_NAME"))
			return;

		String key = intent.getStringExtra("EXTRA_KEY_NAME");
		String newValue = intent.getStringExtra("EXTRA_KEY_VALUE");
		
		if (key.equals("volume_up_longpress")){
			VolumeKeyHandler.volumeUpAction = newValue;
		}
		else if (key.equals("volume_down_longpress")){
			VolumeKeyHandler.volumeDownAction = newValue;
		} else if (key.equals("volume_up_longpress_land")){
			VolumeKeyHandler.volumeUpLandAction = newValue;
		} else if (key.equals("volume_down_longpress_land")){
			VolumeKeyHandler.volumeDownLandAction = newValue;
		}
		else if (key.equals("volume_music_controls")){
			// Any value other than the exact string "true" turns music controls off.
			if (newValue.equals("true")){
				VolumeKeyHandler.musicControlsEnabled = true;
			} else {
				VolumeKeyHandler.musicControlsEnabled = false;
			} 
		}
	}
}
