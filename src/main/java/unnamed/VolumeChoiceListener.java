package unnamed;

import android.content.DialogInterface;

import com.zalsalin.xposedlgg2.R;
import com.zalsalin.xposedlgg2.VolumeListPreference;

public class VolumeChoiceListener implements DialogInterface.OnClickListener {

    private final CharSequence[] sequences;
    final VolumeListPreference preference;

    public VolumeChoiceListener(VolumeListPreference volumeListPreference, CharSequence[] charSequences) {
        preference = volumeListPreference;
        sequences = charSequences;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(sequences[i].equals(preference.getContext().getResources().getString(R.string.choose_from_application_list))){
            new VolumeKeyNotifier(preference, VolumeListPreference.getPreferenceContext(preference), preference.getKey());
            dialogInterface.dismiss();
            return;
        }
        VolumeListPreference.setSelectedValue(preference, (String) preference.getEntryValues()[i]);
        dialogInterface.dismiss();
    }
}
