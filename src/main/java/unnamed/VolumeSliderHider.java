package unnamed;

import android.view.View;

import de.robv.android.xposed.callbacks.XC_LayoutInflated;

class VolumeSliderHider extends XC_LayoutInflated {
    @Override
    public void handleLayoutInflated(LayoutInflatedParam liparam) {
            // The flag is cleared together with the view so later visibility checks agree.
            SystemUiHook.volumeSliderVisible = false;
            liparam.view.setVisibility(View.GONE);
        }
}
