/*
 * Launches the activity picked from a list dialog and then closes the dialog.
 */
package unnamed;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalsalin.xposedlgg2.settings.CustomImmersionSettings;

import java.util.List;

public class CustomImmersionDialogClickListener implements DialogInterface.OnClickListener {

	private final List activityNames;
	private final String packageName;
	final CustomImmersionSettings settings;

	public CustomImmersionDialogClickListener(CustomImmersionSettings settings, String packageName, List activityNames) {
		this.settings = settings;
		this.packageName = packageName;
		this.activityNames = activityNames;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		final Intent intent = new Intent();
		// The clicked index selects an entry of activityNames, so that list must be in the same
		// order as the dialog items; the explicit component pairs the entry with the stored
		// package.
		intent.setComponent(new ComponentName(packageName, (String)activityNames.get(item)));
		settings.startActivity(intent);
		dialog.dismiss();
	}

}
