/*
 * Applies settings broadcasts to the running keys by writing NavigationBarMod's shared slot arrays
 * and colour fields, then retinting or rebinding the views. A key change is matched to a slot by
 * comparing the broadcast's position string with each recorded view's tag, and setupButton then
 * rebinds that slot so new actions take effect. Only slots whose view initButtonView has already
 * recorded can be updated.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.zalsalin.xposedlgg2.G2Settings;

import de.robv.android.xposed.XposedBridge;

class SettingsReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// EXTRA_KEY_POSITION holds a tag such as "button_position_2"; a broadcast without it
		// changes nothing.
		if (intent.getAction().equals("ACTION_PREF_KEY_CHANGE")) {
			if (intent.hasExtra("EXTRA_KEY_POSITION")) {
				String keyPosition = intent.getStringExtra("EXTRA_KEY_POSITION");
				for (int i = 0; i < 5; i++) {
					XposedBridge.log("Looking for " + i);
					XposedBridge.log("Position Name: " + keyPosition);
					// All five slots are checked, so even a successful change logs "Could not find
					// key" for each slot that does not match.
					if (NavigationBarMod.buttonViews[i] != null && keyPosition.equals(NavigationBarMod.getButtonTag(NavigationBarMod.buttonViews[i]))) {
						if (intent.hasExtra("EXTRA_KEY_BUTTON_SHORT")) {
							String keyButtonShort = intent.getStringExtra("EXTRA_KEY_BUTTON_SHORT");
							NavigationBarMod.buttonShortActions[i] = keyButtonShort;
							// The short action decides the icon, so the icon is reloaded and shown
							// right away.
							NavigationBarMod.buttonIcons[i] = G2Settings.loadKeyDrawable(NavigationBarMod.buttonViews[0].getContext(), NavigationBarMod.buttonShortActions[i], NavigationBarMod.getButtonTag(NavigationBarMod.buttonViews[i]));
							NavigationBarMod.applyButtonIcon(NavigationBarMod.buttonViews[i], i);
							XposedBridge.log("Key: " + i + " changed to " + keyButtonShort);
						}
						if (intent.hasExtra("EXTRA_KEY_BUTTON_LONG")) {
							String keyButtonLong = intent.getStringExtra("EXTRA_KEY_BUTTON_LONG");
							// Long actions need no icon; setupButton below installs the matching
							// long-click listener.
							NavigationBarMod.buttonLongActions[i] = keyButtonLong;
						}
						NavigationBarMod.setupButton(NavigationBarMod.buttonViews[i]);
					} else {
						XposedBridge.log("Could not find key: " + intent.getStringExtra("EXTRA_KEY_POSITION"));
					}
				}
				XposedBridge.log("Navigation Settings have changed!");
			}
		} else if (intent.getAction().equals("ACTION_CHANGE_BUTTON_IMAGE")) {
			// Reloads every recorded slot's icon from its current short action.
			for (int i = 0; i < 5; i++) {
				if (NavigationBarMod.buttonViews[i] != null) {
					NavigationBarMod.buttonIcons[i] = G2Settings.loadKeyDrawable(NavigationBarMod.buttonViews[0].getContext(), NavigationBarMod.buttonShortActions[i], NavigationBarMod.getButtonTag(NavigationBarMod.buttonViews[i]));
					NavigationBarMod.applyButtonIcon(NavigationBarMod.buttonViews[i], i);
				}
			}
		} else if (intent.getAction().equals("ACTION_CHANGE_KEY_COLOR")) {
			// Stored so views tinted later by initButtonView get the same colour; "none" means
			// white.
			NavigationBarMod.keyColor = intent.getStringExtra("EXTRA_KEY_COLOR");
			if (NavigationBarMod.tintedViews.size() > 0) {
				for (ImageView view : NavigationBarMod.tintedViews) {
					if (!NavigationBarMod.keyColor.contains("none")) {
						view.setColorFilter(Color.parseColor("#" + NavigationBarMod.keyColor));
					} else {
						view.setColorFilter(Color.WHITE);
					}
				}
			}
		} else if (intent.getAction().equals("ACTION_CHANGE_KEY_GLOW_COLOR")) {
			NavigationBarMod.glowColor = intent.getStringExtra("EXTRA_KEY_GLOW_COLOR");
			XposedBridge.log("Changed button color! : " + NavigationBarMod.glowColor);
			// Only the single glow drawable last stored by initButtonView is retinted, and a
			// "none" colour leaves its current tint in place.
			if (!NavigationBarMod.glowColor.contains("none") && NavigationBarMod.glowDrawable != null) {
				NavigationBarMod.glowDrawable.setColorFilter(Color.parseColor("#" + NavigationBarMod.glowColor), PorterDuff.Mode.SRC_ATOP);
			}
		} else if (intent.getAction().equals("ACTION_WHITE_KEYS_ACTIVATE")) {
			// Forces white on all tinted views without touching keyColor, so deactivating restores
			// the saved colour.
			XposedBridge.log("White keys activated! : FFFFFFFF");
			if (NavigationBarMod.tintedViews.size() > 0) {
				for (ImageView view : NavigationBarMod.tintedViews) {
					view.setColorFilter(Color.WHITE);
				}
			}
		} else if (intent.getAction().equals("ACTION_WHITE_KEYS_DEACTIVATE")) {
			if (NavigationBarMod.tintedViews.size() > 0) {
				for (ImageView view : NavigationBarMod.tintedViews) {
					if (!NavigationBarMod.keyColor.contains("none")) {
						view.setColorFilter(Color.parseColor("#" + NavigationBarMod.keyColor));
					} else {
						view.setColorFilter(Color.WHITE);
					}
				}
			}
		}
	}
}
