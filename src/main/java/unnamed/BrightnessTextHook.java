/*
 * When the hooked layout is inflated, finds the SystemUI view named brightness_textview and, if it
 * is present, sets its text colour to white.
 */
package unnamed;

import android.graphics.Color;
import android.widget.TextView;

import de.robv.android.xposed.callbacks.XC_LayoutInflated;

class BrightnessTextHook extends XC_LayoutInflated {
	@Override
	public void handleLayoutInflated(LayoutInflatedParam liparam) {
		TextView bt = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("brightness_textview", "id", "com.android.systemui"));
		if (bt != null)
			bt.setTextColor(Color.WHITE);
	}
}
