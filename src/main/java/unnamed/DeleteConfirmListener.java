/*
 * On Yes, deletes the backup file at the tapped row's position and refreshes the backup list.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.xposedlgg2.BackupActivity;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DeleteItemLongClickListener owner;
    private final int position;

    DeleteConfirmListener(DeleteItemLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        StringBuilder path = new StringBuilder();
        path.append(BackupActivity.getBackupDirectory(owner.activity));
        // The path is the backup directory string joined directly with the file name, so the
        // directory string must end with a separator.
        path.append((String) BackupActivity.getBackupFiles(owner.activity).get(position));
        File f = new File(path.toString());
        f.delete();
        BackupActivity.refreshListFor(owner.activity);
    }
}
