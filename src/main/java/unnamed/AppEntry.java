/*
 * Holds one list row: its icon, its label and the activity component it launches.
 */
package unnamed;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

class AppEntry {
    Drawable icon;
    CharSequence label;
    ComponentName component;
}
