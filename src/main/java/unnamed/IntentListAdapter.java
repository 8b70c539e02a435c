/*
 * Lists the activities that resolve a base intent, sorted by label, for one tab of
 * AppChooserDialog, optionally with a leading default row. Every position method shifts by one
 * when that row is shown, and the default row maps to a null intent, a null item and id -1. Rows
 * whose label equals AppChooserPreference.cachedLabel are drawn checked.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.xposedlgg2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class IntentListAdapter extends BaseAdapter {

    private Intent baseIntent;
    private PackageManager packageManager;
    /**
     * AppEntry objects, built once in the constructor and sorted by label.
     */
    private List entries;
    private boolean showDefaultItem;

    final AppChooserDialog owner;
    IntentListAdapter(AppChooserDialog owner, Intent baseIntent, boolean showDefaultItem) {
        this.owner = owner;
        this.baseIntent = baseIntent;
        // The owner must already be attached, since getActivity() supplies the package manager.
        this.packageManager = owner.getActivity().getPackageManager();
        this.showDefaultItem = showDefaultItem;

        this.entries = new ArrayList();
        List<ResolveInfo> applications = packageManager.queryIntentActivities(baseIntent, 0);

        Iterator<ResolveInfo> iter = applications.iterator();
        while (iter.hasNext()) {
            ResolveInfo ri = iter.next();

            AppEntry entry = new AppEntry();
            entry.icon = ri.loadIcon(packageManager);
            entry.label = ri.loadLabel(packageManager);
            // The component is rebuilt from the package and class name so that a row can later
            // target exactly that activity.
            entry.component = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            entries.add(entry);
        }

        Collections.sort(entries, new LabelComparator(this));
    }

    @Override
    public int getCount() {
        // For example, three apps plus the default row give a count of four.
        return entries.size() + (showDefaultItem ? 1 : 0);
    }

    public Intent getIntentAt(int position) {
        // With the default row shown, position 2 maps to entries index 1. The copy of baseIntent
        // keeps its action and categories and gets that row's component.
        return showDefaultItem && position == 0
                ? null
                : new Intent(baseIntent).setComponent(((AppEntry) entries.get(position - (showDefaultItem ? 1 : 0))).component);
    }

    @Override
    public Object getItem(int position) {
        return showDefaultItem && position == 0
                ? null
                : entries.get(position - (showDefaultItem ? 1 : 0));
    }

    @Override
    public long getItemId(int position) {
        return showDefaultItem && position == 0
                ? -1
                : ((AppEntry) entries.get(position - (showDefaultItem ? 1 : 0))).component.hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.list_item_intent, parent, false);
        }
        // A reused row may come checked from the row it showed before.
        ((CheckedTextView) convertView.findViewById(android.R.id.text1)).setChecked(false);

        if (showDefaultItem && position == 0) {
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(owner.getString(R.string.pref_shortcut_default));
            ((ImageView) convertView.findViewById(android.R.id.icon)).setImageDrawable(null);
        } else {
            AppEntry entry = (AppEntry) entries.get(position - (showDefaultItem ? 1 : 0));
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(entry.label);
            ((ImageView) convertView.findViewById(android.R.id.icon)).setImageDrawable(entry.icon);

            // Matching is by label text, so if two apps share the stored choice's label, both rows
            // are checked.
            if (AppChooserPreference.cachedLabel != null && entry.label.equals(AppChooserPreference.cachedLabel.toString()))
                ((CheckedTextView) convertView.findViewById(android.R.id.text1)).setChecked(true);
        }

        return convertView;
    }

}
