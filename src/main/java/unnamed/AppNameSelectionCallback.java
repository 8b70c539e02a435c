/*
 * Picker subclass that, when an app is selected, adds a preference for its package name to the
 * given activity through the static addAppPreferenceFor.
 */
package unnamed;

import android.content.Context;

import com.zalsalin.xposedlgg2.settings.ApplicationAddPreferenceActivity;

public class AppNameSelectionCallback extends AppPickerDialog {
    final ApplicationAddPreferenceActivity activity;
    public AppNameSelectionCallback(ApplicationAddPreferenceActivity activity, Context context, String key) {
        super(context, key);
        this.activity = activity;
    }
    @Override
    public void onAppSelected(Context context, String packageName) {
        ApplicationAddPreferenceActivity.addAppPreferenceFor(activity, packageName);
    }
}
