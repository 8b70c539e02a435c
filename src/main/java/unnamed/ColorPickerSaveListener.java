/*
 * Saves the colour from a colour picker dialog when its button is pressed. While the switch is
 * checked, the stored value is the preference's default colour. Otherwise it is the picker's
 * colour as hex text. The value is written under the preference key, change listeners are told,
 * and the preference icon is rebuilt as a swatch bitmap.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Switch;

import com.zalsalin.xposedlgg2.ColorPickerPreference;

public class ColorPickerSaveListener implements DialogInterface.OnClickListener {
	final ColorPickerPreference preference;
	
	private final Switch colorSwitch;
	private final ColorPickerView colorView;
    
    public ColorPickerSaveListener(ColorPickerPreference preference, Switch colorSwitch, ColorPickerView colorView) {
    	this.preference = preference;
    	this.colorSwitch = colorSwitch;
    	this.colorView = colorView;
	}
    
    public void onClick(DialogInterface dialog, int which) {
        String color = ColorPickerPreference.getDefaultColorOf(preference);
        if (!colorSwitch.isChecked()) {
            // The width 6 is only a minimum with zero padding, e.g. 0x00FF00 becomes "00FF00";
            // longer values keep all their digits.
            color = String.format("%06X", colorView.getColor());
        }
        SharedPreferences.Editor editor = ColorPickerPreference.getPrefsOf(preference).edit();
        editor.putString(ColorPickerPreference.getKeyOf(preference), color);
        // commit writes synchronously, so the value is stored before the change listener is called
        // below.
        editor.commit();
        ColorPickerPreference.callChangeListenerOf(ColorPickerPreference.getSelfOf(preference), color);
        ColorPickerPreference.getSelfOf(preference).setIcon(new BitmapDrawable(preference.getContext().getResources(), ColorPickerPreference.createSwatchBitmapOf(preference)));
    }
}
