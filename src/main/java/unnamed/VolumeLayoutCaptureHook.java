/*
 * Saves the inflated view into the static SystemUiHook.volumeSlider field, replacing any view
 * stored before.
 */
package unnamed;

import de.robv.android.xposed.callbacks.XC_LayoutInflated;

class VolumeLayoutCaptureHook extends XC_LayoutInflated {
    
    @Override
    public void handleLayoutInflated(LayoutInflatedParam liparam) {
        SystemUiHook.volumeSlider = liparam.view;
    }
}
