/*
 * Saves the inflated view into the static SystemUiHook.qSlideView field, replacing any view stored
 * before.
 */
package unnamed;

import de.robv.android.xposed.callbacks.XC_LayoutInflated;

class SlidePanelCaptureHook extends XC_LayoutInflated {
    
    @Override
    public void handleLayoutInflated(LayoutInflatedParam liparam) {
        SystemUiHook.qSlideView = liparam.view;
    }
}
