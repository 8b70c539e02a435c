/*
 * Gathers logs into external storage with root shell commands and opens an email chooser with them
 * attached. Three files are written: the Xposed debug log, error-level logcat output, and crash
 * lines from the AndroidRuntime tag only. The intent then attaches those same three files by Uri,
 * with the crash log first.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.zalsalin.xposedlgg2.EmailLogPreference;
import com.zalsalin.xposedlgg2.SettingsActivity;

import java.io.File;
import java.util.ArrayList;

public class EmailLogListener implements View.OnClickListener {
	final EmailLogPreference preference;
	
	public EmailLogListener(EmailLogPreference preference) {
		this.preference = preference;
	}
	
	public void onClick(View view){
		SettingsActivity.RunAsRoot(new String[]{ "su", "cat /data/data/de.robv.android.xposed.installer/log/debug.log > /sdcard/xposedlog.txt" });
		// The -d flag dumps the current buffer and exits so the command ends; *:e keeps error
		// level and above.
		SettingsActivity.RunAsRoot(new String[]{ "su", "logcat -d *:e > /sdcard/logcat.txt" });
        // AndroidRuntime:E keeps that tag's errors while *:s silences every other tag.
        SettingsActivity.RunAsRoot(new String[]{ "su", "logcat -d AndroidRuntime:E *:s > /sdcard/logcat_crashes.txt" });

        // ACTION_SEND_MULTIPLE is used because EXTRA_STREAM below carries a list of Uris rather
        // than one.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "G2 Xposed error");
        
        // These file names must match the ones the shell commands above write to.
        File externalStorageDir = Environment.getExternalStorageDirectory();

        File f_xposed_log = new File(externalStorageDir, "xposedlog.txt");
        File f_logcat = new File(externalStorageDir, "logcat.txt");
        File f_logcat_crashes = new File(externalStorageDir, "logcat_crashes.txt");

        ArrayList<Uri> files = new ArrayList<Uri>();
        files.add(Uri.fromFile(f_logcat_crashes));
        files.add(Uri.fromFile(f_logcat));
        files.add(Uri.fromFile(f_xposed_log));

        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        // The chooser makes the user pick an email app each time.
        view.getContext().startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }
}
