/*
 * Saves the tapped app row of the chooser dialog and then closes the dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AppListClickListener implements AdapterView.OnItemClickListener {
    final AppChooserDialog dialog;
    AppListClickListener(AppChooserDialog dialog) {
        this.dialog = dialog;
    }

    @SuppressWarnings("rawtypes")
	@Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = dialog.appsAdapter.getIntentAt(position);
        // The default row yields null, which is saved as an empty value; any other row becomes a
        // plain launcher intent for its component.
        if (intent != null)
            intent = Intent.makeMainActivity(intent.getComponent());
        dialog.chooser.saveIntent(intent);
        dialog.dismiss();
    }
}
