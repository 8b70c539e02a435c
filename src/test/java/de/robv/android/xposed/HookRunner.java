package de.robv.android.xposed;

import android.content.res.XResources;
import android.view.View;

import de.robv.android.xposed.callbacks.XC_LayoutInflated;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Calls a hooked member the way the framework does on the phone: every recorded before-hook, then
 * the original unless a hook set a result, then every after-hook. Layout hooks get the inflated
 * view.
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

    /** Hands a view inflated from the layout to each hook recorded for it, as the framework does. */
    public static void inflate(XResources res, String pkg, String layout, View view) throws Throwable {
        Map<String, List<XC_LayoutInflated>> hooks = ReflectionHelpers.getField(res, "layoutHooks");
        for (XC_LayoutInflated hook : hooks.get(pkg + ":layout/" + layout)) {
            XC_LayoutInflated.LayoutInflatedParam param = new XC_LayoutInflated.LayoutInflatedParam();
            param.view = view;
            param.res = res;
            hook.handleLayoutInflated(param);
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
