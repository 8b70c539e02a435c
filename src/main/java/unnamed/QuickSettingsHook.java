/*
 * Handles the inflated quick settings layout. It may hide the layout, stores it in
 * SystemUiHook.quickSettingsView, and when SystemUiHook.transparentBars is set, paints the
 * container, the container's grandparent and the root view with SystemUiHook.barBackgroundColor.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.callbacks.XC_LayoutInflated;

class QuickSettingsHook extends XC_LayoutInflated {

    private final XSharedPreferences preferences;
    
    QuickSettingsHook(XSharedPreferences prefs) {
        preferences = prefs;
    }

    @Override
    public void handleLayoutInflated(LayoutInflatedParam liparam) {
        // check whether should hide quick settings or not
        if (preferences.getBoolean("hide_quick_settings", false)
                && !SystemUiHook.twoFingerSlide) {
            // Hiding is skipped while SystemUiHook.twoFingerSlide is set, even when
            // hide_quick_settings is on.
            liparam.view.setVisibility(View.GONE);
        }
        // This is stored whether or not the view was hidden, so the field holds the most recently
        // inflated view.
        SystemUiHook.quickSettingsView = liparam.view;

        // change container if transparent
        if (SystemUiHook.transparentBars) {
            final View qsc = SystemUiHook.quickSettingsView.findViewById(liparam.res
                    .getIdentifier("quicksettings_container", "id", "com.android.systemui"));
            // The container is looked up by name in the systemui package; if it is not found,
            // nothing is recolored.
            if (qsc != null) {
                qsc.setBackgroundColor(SystemUiHook.barBackgroundColor);
                final View parentOfParent = (View) qsc.getParent().getParent();
                if (parentOfParent != null) {
                    parentOfParent.setBackgroundColor(SystemUiHook.barBackgroundColor);
                    SystemUiHook.quickSettingsView.setBackgroundColor(SystemUiHook.barBackgroundColor);
                }
            }
        }
    }
}
