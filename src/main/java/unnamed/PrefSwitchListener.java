/*
 * Applies a switch toggle on a PreferenceScreenSwitch. It acts only when the new state differs
 * from the one the screen has recorded. It then saves the state under the screen's key and enables
 * or disables the screen's preferences, passing the premium list and premium status. Finally it
 * adds a reboot button and records the new state.
 */
package unnamed;

import android.util.Log;
import android.widget.CompoundButton;

import com.zalsalin.xposedlgg2.PreferenceScreenSwitch;
import com.zalsalin.xposedlgg2.SettingsActivity;

public class PrefSwitchListener implements CompoundButton.OnCheckedChangeListener{

    final PreferenceScreenSwitch screen;

    public PrefSwitchListener(PreferenceScreenSwitch screen){
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Callbacks that repeat the recorded state are ignored, so setting the switch to its
        // current value saves nothing and adds no reboot button.
        if(isChecked != PreferenceScreenSwitch.isSwitchChecked(screen)) {
            Log.i("Save", PreferenceScreenSwitch.getKeyName(screen) + " = " + isChecked);
            // commit() writes synchronously, so the value is stored before the preferences are
            // toggled below.
            PreferenceScreenSwitch.sharedPreferences.edit().putBoolean(PreferenceScreenSwitch.getKeyName(screen), isChecked).commit();
            // enable or disable the screen's preferences to follow the switch
            PreferenceScreenSwitch.setEnablePreference(PreferenceScreenSwitch.getAllPrefsOf(screen), PreferenceScreenSwitch.getPremiumPrefsList(screen), SettingsActivity.isPremium(), isChecked);
            screen.addRebootButton();
            // The recorded state is updated last, after the save and the UI changes.
            PreferenceScreenSwitch.setSwitchChecked(screen, isChecked);
            Log.i("aa", PreferenceScreenSwitch.sharedPreferences.getAll().toString());
        }
    }
}
