/*
 * Stand-in for the Xposed framework's bridge, which lives in the framework installed on a rooted
 * phone and is not rebuilt here. Hooking records each callback against the hooked member (there is
 * no runtime to divert calls; tests run the recorded callbacks), the original is called by
 * reflection, and log writes each line to the Android log under the tag "Xposed".
 */
package de.robv.android.xposed;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class XposedBridge {
    static final Map<Member, CopyOnWriteArraySet<XC_MethodHook>> sHookedMethodCallbacks = new HashMap<>();

    private XposedBridge() {
    }

    public static synchronized void log(String text) {
        Log.i("Xposed", text);
    }

    public static synchronized void log(Throwable t) {
        Log.e("Xposed", Log.getStackTraceString(t));
    }

    public static XC_MethodHook.Unhook hookMethod(Member hookMethod, XC_MethodHook callback) {
        synchronized (sHookedMethodCallbacks) {
            CopyOnWriteArraySet<XC_MethodHook> callbacks = sHookedMethodCallbacks.get(hookMethod);
            if (callbacks == null) {
                callbacks = new CopyOnWriteArraySet<>();
                sHookedMethodCallbacks.put(hookMethod, callbacks);
            }
            callbacks.add(callback);
        }
        return callback.new Unhook(hookMethod);
    }

    static void unhookMethod(Member hookMethod, XC_MethodHook callback) {
        synchronized (sHookedMethodCallbacks) {
            CopyOnWriteArraySet<XC_MethodHook> callbacks = sHookedMethodCallbacks.get(hookMethod);
            if (callbacks != null) {
                callbacks.remove(callback);
            }
        }
    }

    public static Set<XC_MethodHook.Unhook> hookAllConstructors(Class<?> hookClass, XC_MethodHook callback) {
        Set<XC_MethodHook.Unhook> unhooks = new HashSet<>();
        for (Constructor<?> constructor : hookClass.getDeclaredConstructors()) {
            unhooks.add(hookMethod(constructor, callback));
        }
        return unhooks;
    }

    public static Object invokeOriginalMethod(Member method, Object thisObject, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        try {
            if (method instanceof Method) {
                ((Method) method).setAccessible(true);
                return ((Method) method).invoke(thisObject, args);
            }
            ((Constructor<?>) method).setAccessible(true);
            return ((Constructor<?>) method).newInstance(args);
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
