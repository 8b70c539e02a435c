/*
 * A long press on a backup row asks for confirmation; only Yes runs DeleteConfirmListener with the
 * row position, and No just closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.xposedlgg2.BackupActivity;

public class DeleteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BackupActivity activity;
    private final Context context;

    public DeleteItemLongClickListener(BackupActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
        new AlertDialog.Builder(context)
                .setTitle("Delete Backup")
                .setMessage("Are you sure you would like to delete this backup?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DeleteConfirmListener(this, position)).show();
        // Returning true consumes the long press, so no normal item click also fires for it.
        return true;
    }
}
