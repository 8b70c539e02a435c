/*
 * Maps a tapped app-picker row to its package name, hands it to the picker's onAppSelected, then
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;
import java.util.Map;

class AppPickerClickListener implements DialogInterface.OnClickListener {
    final AppPickerDialog chooser;
    private final Map packagesByLabel;
    private final List labels;

    AppPickerClickListener(AppPickerDialog chooser, Map packagesByLabel, List labels) {
        this.chooser = chooser;
        this.packagesByLabel = packagesByLabel;
        this.labels = labels;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // labels backs the adapter, so the row index finds the shown label, which keys its
        // package.
        String packageName = (String) packagesByLabel.get(labels.get(which));
        chooser.onAppSelected(chooser.context, packageName);
        dialog.dismiss();
    }
}
