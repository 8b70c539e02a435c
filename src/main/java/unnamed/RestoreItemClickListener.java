/*
 * A tap on a backup row opens a Restore confirmation; Yes hands the row position and context to
 * RestoreConfirmListener, and No just closes.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.xposedlgg2.BackupActivity;

public class RestoreItemClickListener implements AdapterView.OnItemClickListener {
    final BackupActivity activity;
    private final Context context;


    public RestoreItemClickListener(BackupActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void onItemClick(AdapterView<?> parent, final View view,
                            final int position, long id) {
        // The position is kept rather than a file name, so the backup list must not change between
        // this tap and Yes.
        new AlertDialog.Builder(context)
                .setTitle("Restore")
                .setMessage("Are you sure you would like to restore this backup?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new RestoreConfirmListener(this, position, context)).show();
    }
}
