/*
 * Saves the inflated view into the static SystemUiHook.brightnessSlider field, replacing any view
 * stored before.
 */
package unnamed;

import de.robv.android.xposed.callbacks.XC_LayoutInflated;

class BrightnessLayoutCaptureHook extends XC_LayoutInflated {

    @Override
    public void handleLayoutInflated(LayoutInflatedParam liparam) {
        SystemUiHook.brightnessSlider = liparam.view;
    }
}
