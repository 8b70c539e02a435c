/*
 * Layout hook that captures the date TextView into StatusBarMod.statusTextView and colours it.
 * With the mod enabled it takes the default tint. Otherwise it turns white only when the
 * kitkat_expanded preference is set, and keeps its own colour when neither applies.
 */
package unnamed;

import android.graphics.Color;
import android.widget.TextView;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.callbacks.XC_LayoutInflated;

class DateViewStyler extends XC_LayoutInflated {
    private final XSharedPreferences prefs;

    DateViewStyler(XSharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void handleLayoutInflated(LayoutInflatedParam layoutInflatedParam) {
        StatusBarMod.statusTextView = (TextView) layoutInflatedParam.view.findViewById(layoutInflatedParam.res.getIdentifier("date", "id", "com.android.systemui"));
        if (StatusBarMod.statusTextView != null) {
            if (StatusBarMod.enabled) {
                StatusBarMod.setTextTint(StatusBarMod.statusTextView, StatusBarMod.defaultTint);
            } else if (prefs.getBoolean("kitkat_expanded", false)) {
                StatusBarMod.statusTextView.setTextColor(Color.WHITE);
            }
        }
    }
}
