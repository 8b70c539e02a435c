/*
 * Makes a DisplayContent.getDisplayInfo hook live only for the duration of one hooked call. The
 * before step installs a DisplayInfoOverride and keeps its handle in the shared
 * StatusBarMod.unhook. The after step removes it and clears the handle. Both steps act only while
 * transparentStatusBar is set.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

class DisplayInfoHook extends XC_MethodHook {
    @Override
    protected void afterHookedMethod(MethodHookParam methodHookParam) {
        if (StatusBarMod.transparentStatusBar) {
            try {
                //Removes the extended size hook
                if (StatusBarMod.unhook != null) {
                    // Nulling the handle after unhooking stops a later call from unhooking the
                    // same hook twice.
                    StatusBarMod.unhook.unhook();
                    StatusBarMod.unhook = null;
                }
            } catch (Throwable e) {
                XposedBridge.log(e);
            }
        }
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam methodHookParam) {
        if (StatusBarMod.transparentStatusBar) {
            try {
                //Overrides the app size reported by the display
                Class<?> cls = XposedHelpers.findClass("com.android.server.wm.DisplayContent", null);
                // The override receives this call's parameter so it can set a result on it.
                StatusBarMod.unhook = XposedHelpers.findAndHookMethod(cls, "getDisplayInfo",
                        new DisplayInfoOverride(this, methodHookParam));
            } catch (Throwable e) {
                XposedBridge.log(e);
            }
        }
    }
}
