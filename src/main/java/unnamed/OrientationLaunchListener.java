package unnamed;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

/**
 * Once the orientation is known, dispatches the matching configured value with the stored
 * volume-up flag.
 */
class OrientationLaunchListener implements ColorListener {
    private final XC_MethodHook.MethodHookParam hookParam;
    private final String landscapeValue;
    private final boolean isVolumeUp;
    private final String portraitValue;

    OrientationLaunchListener(XC_MethodHook.MethodHookParam param, String landscape, boolean volumeUp, String portrait) {
        hookParam = param;
        landscapeValue = landscape;
        isVolumeUp = volumeUp;
        portraitValue = portrait;
    }

    // Dispatches the landscape or portrait value depending on the detected orientation.
    @Override
    public void onLevelChanged(boolean isLandscape) {
        if (isLandscape) {
            XposedBridge.log("Landscape launch");
            VolumeKeyHandler.dispatchVolumeAction(hookParam, landscapeValue, isVolumeUp);
        } else {
            XposedBridge.log("Portrait launch");
            VolumeKeyHandler.dispatchVolumeAction(hookParam, portraitValue, isVolumeUp);
        }
        // Cleared after either branch, so the pending launch ends once a value has been
        // dispatched.
        VolumeKeyHandler.launchPending = false;
    }
}
