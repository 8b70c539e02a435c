/*
 * Sets a ThreadLocal to METHOD_ENTERED before and METHOD_EXITED after the hooked method, so code
 * on the same thread can tell whether it runs inside that call.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

class MethodStateHook extends XC_MethodHook {
    private final ThreadLocal state;

    MethodStateHook(ThreadLocal state) {
        this.state = state;
    }

    protected void afterHookedMethod(MethodHookParam param) {
        this.state.set(MethodEventType.METHOD_EXITED);
    }

    protected void beforeHookedMethod(MethodHookParam param) {
        this.state.set(MethodEventType.METHOD_ENTERED);
    }
}
