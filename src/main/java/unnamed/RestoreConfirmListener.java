/*
 * On Yes, builds the chosen backup's path from the directory plus the file name and restores
 * preferences from it. It then offers a reboot through a second dialog whose Yes runs
 * RebootClickListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalsalin.xposedlgg2.BackupActivity;

class RestoreConfirmListener implements DialogInterface.OnClickListener {

    final RestoreItemClickListener owner;
    private final int position;
    private final Context context;

    RestoreConfirmListener(RestoreItemClickListener owner, int position, Context context) {
        this.owner = owner;
        this.position = position;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        StringBuilder path = new StringBuilder();
        path.append(BackupActivity.getBackupDirectory(owner.activity));
        path.append((String) BackupActivity.getBackupFiles(owner.activity).get(position));
        BackupActivity.restorePreferencesFor(owner.activity, path.toString());
        // The success dialog is shown after restorePreferencesFor returns, so declining it leaves
        // the restored preferences in place without restarting.
        new AlertDialog.Builder(context)
                .setTitle("Success")
                .setMessage("Backup has been restored, would you like to restart now?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new RebootClickListener(this)).show();
    }
}
