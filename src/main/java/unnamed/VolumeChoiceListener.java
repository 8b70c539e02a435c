/*
 * Handles a pick in a VolumeListPreference dialog. The "choose from application list" entry opens
 * an app chooser through VolumeKeyNotifier. Any other entry stores the entry value at the same
 * index as the selection.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.xposedlgg2.R;
import com.zalsalin.xposedlgg2.VolumeListPreference;

public class VolumeChoiceListener implements DialogInterface.OnClickListener {

    private final CharSequence[] entries;
    final VolumeListPreference preference;

    public VolumeChoiceListener(VolumeListPreference volumeListPreference, CharSequence[] charSequences) {
        preference = volumeListPreference;
        entries = charSequences;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Entries and entry values are matched by index, so both arrays must share length and
        // order.
        if(entries[which].equals(preference.getContext().getResources().getString(R.string.choose_from_application_list))){
            new VolumeKeyNotifier(preference, VolumeListPreference.getPreferenceContext(preference), preference.getKey());
            dialogInterface.dismiss();
            // Returns early so the special entry's value is never stored as the selection.
            return;
        }
        VolumeListPreference.setSelectedValue(preference, (String) preference.getEntryValues()[which]);
        dialogInterface.dismiss();
    }
}
