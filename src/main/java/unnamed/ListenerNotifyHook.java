/*
 * Before the hooked method runs, calls refresh on each OverlayClickListener held in the shared
 * listeners collection.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

import java.util.Iterator;

class ListenerNotifyHook extends XC_MethodHook {
    ListenerNotifyHook() {
    }

    protected void beforeHookedMethod(MethodHookParam param) {
        // A null or empty collection is skipped, so nothing is called until listeners exist.
        if (AospQuickSettingsHook.listeners != null && AospQuickSettingsHook.listeners.size() > 0) {
            Iterator it = AospQuickSettingsHook.listeners.iterator();
            while (it.hasNext()) {
                ((OverlayClickListener) it.next()).refresh();
            }
        }
    }
}
