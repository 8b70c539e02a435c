/*
 * Hides an inflated layout and clears SystemUiHook.brightnessSliderVisible so the shared state
 * records the slider as hidden.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import de.robv.android.xposed.callbacks.XC_LayoutInflated;

// hide the inflated layout and collapse its height
class CollapseLayoutHook extends XC_LayoutInflated {
    
    @Override
    public void handleLayoutInflated(LayoutInflatedParam liparam) {
        SystemUiHook.brightnessSliderVisible = false;
        liparam.view.setVisibility(View.GONE);
        final ViewGroup.LayoutParams params = liparam.view.getLayoutParams();
        // The params are changed and then set back, since setLayoutParams is what requests a new
        // layout.
        params.height = 0;
        liparam.view.setLayoutParams(params);
    }
}
