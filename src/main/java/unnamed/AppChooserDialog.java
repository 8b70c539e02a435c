/*
 * Shows a two-tab dialog that lists launcher activities and shortcut-creating activities, and
 * writes the chosen one into its AppChooserPreference. populateAdapters is called from setChooser,
 * onAttach and onCreateDialog because those can arrive in any order. It builds both adapters once,
 * when the fragment is attached and has a chooser, and binds them once the list views exist. An
 * app row is saved directly by AppListClickListener, while a shortcut row starts another activity
 * whose result comes back through onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalsalin.xposedlgg2.R;

public class AppChooserDialog extends DialogFragment {
    private ListView appsList;
    /**
     * Request code shared with ShortcutListClickListener, which starts the shortcut activity, and
     * checked again in onActivityResult.
     */
    public static int requestCode = 1;
    private ListView shortcutsList;
    AppChooserPreference chooser;

    IntentListAdapter appsAdapter;
    IntentListAdapter shortcutsAdapter;

    public static AppChooserDialog newInstance() {
        return new AppChooserDialog();
    }

    private void populateAdapters() {
        if (chooser == null)
            return;

        // The adapters need getActivity() for the package manager, so they are built only after
        // attach, and only once; later calls reuse them. The shortcuts tab gets no default row.
        if (isAdded() && appsAdapter == null && shortcutsAdapter == null) {
            appsAdapter = new IntentListAdapter(this, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), chooser.dirty);
            shortcutsAdapter = new IntentListAdapter(this, new Intent(Intent.ACTION_CREATE_SHORTCUT).addCategory(Intent.CATEGORY_DEFAULT), false);
        }

        // The lists are only inflated in onCreateDialog, so binding waits until both views and
        // both adapters are present.
        if (appsAdapter != null && appsList != null && shortcutsAdapter != null && shortcutsList != null) {
            appsList.setAdapter(appsAdapter);
            shortcutsList.setAdapter(shortcutsAdapter);
        }
    }

    public void setChooser(AppChooserPreference chooser) {
        this.chooser = chooser;
        populateAdapters();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Shortcut results started by ShortcutListClickListener arrive here. The
        // EXTRA_SHORTCUT_INTENT is saved and the dialog closed; a cancelled result leaves the
        // stored value unchanged. A dialog the system rebuilt has no chooser left to save to.
        if (requestCode == AppChooserDialog.requestCode && resultCode == Activity.RESULT_OK) {
            if (chooser != null)
                chooser.saveIntent((Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
            AppChooserDialog.this.dismiss();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        populateAdapters();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Content is inflated with the Holo Light theme rather than the host activity's theme.
        ContextThemeWrapper ctx = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View v = inflater.inflate(R.layout.dialog_app_chooser, null);

        ViewGroup tabContainer = (ViewGroup) v.findViewById(R.id.tabs);

        ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
        // Converts 16 dp to pixels for the gap between pages; for example, at a density of 2.0
        // this gives 32 px.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));

        TabBar tabBar = new TabBar(ctx, tabContainer, pager);
        tabBar.addTab(R.string.title_apps, R.id.apps_list);
        tabBar.addTab(R.string.title_shortcuts, R.id.shortcuts_list);

        appsList = (ListView) v.findViewById(R.id.apps_list);
        appsList.setOnItemClickListener(new AppListClickListener(this));

        shortcutsList = (ListView) v.findViewById(R.id.shortcuts_list);
        shortcutsList.setOnItemClickListener(new ShortcutListClickListener(this));

        // Called again here because the lists did not exist yet during onAttach.
        populateAdapters();

        // The cancel button has no listener, so it only closes the dialog and nothing is saved.
        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

}
