package unnamed;

import de.robv.android.xposed.XC_MethodHook;

import java.util.Iterator;

class ListenerNotifyHook extends XC_MethodHook {
    ListenerNotifyHook() {
    }

    protected void beforeHookedMethod(MethodHookParam param) {
        if (QuickSettingsHook2.listeners != null && QuickSettingsHook2.listeners.size() > 0) {
            Iterator it = QuickSettingsHook2.listeners.iterator();
            while (it.hasNext()) {
                ((OverlayClickListener) it.next()).refresh();
            }
        }
    }
}
