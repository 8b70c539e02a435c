package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.zalsalin.xposedlgg2.ButtonPreference;
import com.zalsalin.xposedlgg2.R;

public class ButtonChoiceClickListener implements DialogInterface.OnClickListener {
    final ButtonPreference preference;
    private final Context context;

    public ButtonChoiceClickListener(ButtonPreference preference, Context context) {
        this.preference = preference;
        this.context = context;
    }

    /**
     * Compares entries by display text. The "choose from application list" entry hands off to
     * ButtonLongPressChooser under the key plus "_long_press". Any other choice saves the entry
     * value at the same index, so entries and entry values must line up.
     */
    public void onClick(DialogInterface dialog, int which) {
        if (ButtonPreference.getButtonCommandsOf(preference)[which].equals(preference.getContext().getResources().getString(R.string.choose_from_application_list)))
        {
            new ButtonLongPressChooser(preference, context, preference.getKey() + "_long_press");
            dialog.dismiss();
        }
        else
        {
            ButtonPreference.saveLongPressActionOf(preference, context, ButtonPreference.getButtonValuesOf(preference)[which]);
            dialog.dismiss();
        }
    }
}
