/*
 * Toggles the colour picker layout from a switch: checked hides it and unchecked shows it again.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.zalsalin.xposedlgg2.ColorPickerPreference;

public class ColorPickerVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final ColorPickerPreference preference;
	
	private final LinearLayout layout;
	
	public ColorPickerVisibilityListener(ColorPickerPreference preference, LinearLayout layout) {
		this.preference = preference;
		this.layout = layout;
	}
	
	public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            // GONE rather than INVISIBLE, so the hidden layout also gives up its space in the
            // dialog.
            layout.setVisibility(View.GONE);
        } else {
        	layout.setVisibility(View.VISIBLE);
        }
    }
}
