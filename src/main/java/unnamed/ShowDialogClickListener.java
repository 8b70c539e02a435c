/*
 * Any click on the attached view shows the dialog that ButtonPreference keeps for this preference.
 */
package unnamed;

import android.view.View;

import com.zalsalin.xposedlgg2.ButtonPreference;

public class ShowDialogClickListener implements View.OnClickListener {
    final ButtonPreference preference;

    public ShowDialogClickListener(ButtonPreference preference) {
        this.preference = preference;
    }

    public void onClick(View v) {
        ButtonPreference.getDialogOf(preference).show();
    }
}
