package de.robv.android.xposed;

import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Calls a hooked member the way the framework does on the phone: every recorded before-hook, then
 * the original unless a hook set a result, then every after-hook.
 */
public final class HookRunner {
    private HookRunner() {
    }

    public static List<XC_MethodHook> hooksOf(Member member) {
        synchronized (XposedBridge.sHookedMethodCallbacks) {
            List<XC_MethodHook> hooks = new ArrayList<XC_MethodHook>();
            if (XposedBridge.sHookedMethodCallbacks.containsKey(member)) {
                hooks.addAll(XposedBridge.sHookedMethodCallbacks.get(member));
            }
            return Collections.unmodifiableList(hooks);
        }
    }

    public static void clear() {
        synchronized (XposedBridge.sHookedMethodCallbacks) {
            XposedBridge.sHookedMethodCallbacks.clear();
        }
    }

    public static Object call(Member member, Object thisObject, Object... args) throws Throwable {
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.method = member;
        param.thisObject = thisObject;
        param.args = args;
        List<XC_MethodHook> hooks = hooksOf(member);
        for (XC_MethodHook hook : hooks) {
            hook.beforeHookedMethod(param);
        }
        if (!param.returnEarly) {
            param.result = XposedBridge.invokeOriginalMethod(member, thisObject, args);
        }
        for (XC_MethodHook hook : hooks) {
            hook.afterHookedMethod(param);
        }
        return param.result;
    }
}
