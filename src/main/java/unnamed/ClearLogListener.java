/*
 * Empties the Xposed installer's debug log on click with a root shell command run through
 * SettingsActivity.RunAsRoot, then shows a short toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.zalsalin.xposedlgg2.EmailLogPreference;
import com.zalsalin.xposedlgg2.SettingsActivity;

public class ClearLogListener implements View.OnClickListener {
	final EmailLogPreference preference;
	
	public ClearLogListener(EmailLogPreference preference) {
		this.preference = preference;
	}
	
	public void onClick(View view) {
		// The redirect of an empty echo truncates the file to zero bytes instead of deleting it.
		SettingsActivity.RunAsRoot(new String[]{ "su", "echo -n > /data/data/de.robv.android.xposed.installer/log/debug.log" });
		Toast.makeText(view.getContext(), "Logs have been cleared", Toast.LENGTH_SHORT).show();
    }
}
