/*
 * When the hooked navigation bar layout is inflated, finds the back, home and recent_apps image
 * views inside the rot0 and rot90 frames. Each view whose tag is missing or empty gets its
 * button_position tag, and existing tags are kept.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LayoutInflated;

class LayoutButtonTagHook extends XC_LayoutInflated {

    /**
     * Parallel to buttonTags, but the tag index counts only buttons actually found in rot0, so if
     * back is absent, home is tagged button_position_1.
     */
    private String[] buttonIds = {"back", "home", "recent_apps"};
    private String[] buttonTags = {"button_position_1", "button_position_2", "button_position_3"};

    public void handleLayoutInflated(LayoutInflatedParam liparam) {
        FrameLayout layout = (FrameLayout) liparam.view.findViewById(liparam.res.getIdentifier("rot0", "id", "com.android.systemui"));
        FrameLayout layout90 = (FrameLayout) liparam.view.findViewById(liparam.res.getIdentifier("rot90", "id", "com.android.systemui"));
        int index = 0;
        for (String buttonId : buttonIds) {
            ImageView v = (ImageView) layout.findViewById(liparam.res.getIdentifier(buttonId, "id", "com.android.systemui"));
            if (v != null) {
                if (v.getTag() == null || v.getTag().equals("")) {
                    v.setTag(buttonTags[index]);
                } else {
                    XposedBridge.log("Button tag already set: " + v.getTag());
                }
                ImageView v90 = (ImageView) layout90.findViewById(liparam.res.getIdentifier(buttonId, "id", "com.android.systemui"));
                if (v90.getTag() == null || v90.getTag().equals("")) {
                    v90.setTag(buttonTags[index]);
                }
                index++;
            }
        }
    }
}
