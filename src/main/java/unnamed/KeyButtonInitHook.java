/*
 * Sets up each navigation key button after its hooked method runs. It registers NavigationBarMod's
 * receiver for the key, image and colour change actions. It then loads the five short and long
 * press actions and both colours from the module's preferences into NavigationBarMod's static
 * fields. Last, it initialises the button's overrides and applies its current icon.
 */
package unnamed;

import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XSharedPreferences;

class KeyButtonInitHook extends XC_MethodHook {
    private final XSharedPreferences prefs;

    KeyButtonInitHook(XSharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        // Load in our broadcast listener
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PREF_KEY_CHANGE");
        filter.addAction("ACTION_CHANGE_BUTTON_IMAGE");
        filter.addAction("ACTION_CHANGE_KEY_COLOR");
        filter.addAction("ACTION_CHANGE_KEY_GLOW_COLOR");
        filter.addAction("ACTION_WHITE_KEYS_ACTIVATE");
        filter.addAction("ACTION_WHITE_KEYS_DEACTIVATE");
        View buttonView = (View) param.thisObject;
        buttonView.getContext().registerReceiver(NavigationBarMod.receiver, filter);

        // Load preferences for the base actions
        for (int i = 0; i < 5; i++) {
            // Preference numbers start at 1 and array slots at 0. Example: i=0 reads
            // button_position_1, defaulting to "1", and button_position_1_long_press, defaulting
            // to "0".
            NavigationBarMod.buttonShortActions[i] = prefs.getString("button_position_" + (i + 1), (i + 1) + "");
            NavigationBarMod.buttonLongActions[i] = prefs.getString("button_position_" + (i + 1) + "_long_press", "0");
        }
        // "none" is stored when no colour has been chosen.
        NavigationBarMod.glowColor = prefs.getString("glow_color", "none");
        NavigationBarMod.keyColor = prefs.getString("button_color", "none");

        // Initialize button overrides
        NavigationBarMod.initButtonView(param);

        // Make sure we apply the current button icon
        NavigationBarMod.setupButton((ImageView) param.thisObject);
    }
}
