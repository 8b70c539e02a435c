/*
 * On a preference click, previews navigation colours when one is stored under nav_stat_color. It
 * starts a NavColorCycler that broadcasts six fixed hex colours and then the stored one, so the
 * preview ends on the user's choice. When the stored value is "none", the click does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.Preference;

import com.zalsalin.xposedlgg2.SettingsActivity;

public class NavColorClickListener implements Preference.OnPreferenceClickListener{

    private final SharedPreferences preferences;
    private final Context context;
    final SettingsActivity activity;

    public NavColorClickListener(SettingsActivity activity, SharedPreferences prefs, Context context) {
        this.activity = activity;
        preferences = prefs;
        this.context = context;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (!(preferences.getString("nav_stat_color", "none").equals("none"))){
            // cycle through preview colors, ending with the chosen one
            final String[] defColors = {"CC0000", "99CC00", "AA66CC", "FFBB33", "5f6570", "09afe2", preferences.getString("nav_stat_color", "none")};
            final Handler handler = new Handler();
            // run() is called directly so the first colour goes out at once; after that the cycler
            // reposts itself on this handler.
            new NavColorCycler(this, defColors, context, handler).run();
        }
        // Returning false leaves the click unconsumed, so the default preference handling still
        // runs.
        return false;
    }
}
