/*
 * Orders AppEntry objects by label using String.compareTo, which is case-sensitive, so "Zoo" sorts
 * before "apple".
 */
package unnamed;

import java.util.Comparator;

class LabelComparator implements Comparator {
    final IntentListAdapter adapter;
    LabelComparator(IntentListAdapter adapter) {
        this.adapter = adapter;
    }

    public final int compareLabels(AppEntry a, AppEntry b) {
        return a.label.toString().compareTo(b.label.toString());
    }

    public final int compare(Object a, Object b) {
        return compareLabels((AppEntry) a, (AppEntry) b);
    }
}
