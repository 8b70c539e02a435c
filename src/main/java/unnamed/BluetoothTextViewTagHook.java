/*
 * After the hooked method returns, tags its first argument, cast to View, with the value stored
 * under "bluetooth_textview" in textTags.
 */
package unnamed;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;

class BluetoothTextViewTagHook extends XC_MethodHook {
    BluetoothTextViewTagHook() {
    }

    protected void afterHookedMethod(MethodHookParam param) {
        ((View) param.args[0]).setTag(AospQuickSettingsHook.textTags.get("bluetooth_textview"));
    }
}
