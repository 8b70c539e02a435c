/*
 * Starts the tapped shortcut-creating activity for a result; AppChooserDialog.onActivityResult
 * then saves the returned shortcut intent and dismisses the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class ShortcutListClickListener implements AdapterView.OnItemClickListener {
    final AppChooserDialog dialog;
    ShortcutListClickListener(AppChooserDialog dialog) {
        this.dialog = dialog;
    }

    @SuppressWarnings("rawtypes")
	@Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The shortcuts adapter has no default row, so every position gives an intent.
        dialog.startActivityForResult(dialog.shortcutsAdapter.getIntentAt(position), AppChooserDialog.requestCode);
    }
}
