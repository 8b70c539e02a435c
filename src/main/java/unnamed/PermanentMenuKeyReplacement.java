/*
 * Replaces the hooked method so that it returns false without running its original body.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodReplacement;

class PermanentMenuKeyReplacement extends XC_MethodReplacement {

    @Override
    protected Object replaceHookedMethod(MethodHookParam param) throws Throwable {
        return false;
    }
}
