/*
 * On Yes in the restore-success dialog, runs a root shell command that reboots the device through
 * SettingsActivity.RunAsRoot.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.xposedlgg2.SettingsActivity;

class RebootClickListener implements DialogInterface.OnClickListener {
    final RestoreConfirmListener owner;

    RebootClickListener(RestoreConfirmListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        SettingsActivity.RunAsRoot(new String[]{"su","-c", "reboot now"});
    }
}
