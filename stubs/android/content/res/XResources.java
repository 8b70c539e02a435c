/*
 * Stand-in for the Xposed framework's replaceable resources of a hooked package. The hooked
 * package's own resource table is not here, so replacements and layout hooks are kept by
 * package, type and name as they are given; lookups read the resources it wraps.
 */
package android.content.res;

import android.graphics.drawable.Drawable;

import de.robv.android.xposed.callbacks.XC_LayoutInflated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XResources extends Resources {
    private static final Map<String, Object> systemWideReplacements = new HashMap<>();
    private final Map<String, Object> replacements = new HashMap<>();
    private final Map<String, List<XC_LayoutInflated>> layoutHooks = new HashMap<>();

    public XResources(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }

    public void setReplacement(String pkg, String type, String name, Object replacement) {
        replacements.put(pkg + ":" + type + "/" + name, replacement);
    }

    public static void setSystemWideReplacement(String pkg, String type, String name, Object replacement) {
        synchronized (systemWideReplacements) {
            systemWideReplacements.put(pkg + ":" + type + "/" + name, replacement);
        }
    }

    public void hookLayout(String pkg, String type, String name, XC_LayoutInflated callback) {
        String key = pkg + ":" + type + "/" + name;
        if (!layoutHooks.containsKey(key)) {
            layoutHooks.put(key, new ArrayList<XC_LayoutInflated>());
        }
        layoutHooks.get(key).add(callback);
    }

    public abstract static class DrawableLoader {
        public abstract Drawable newDrawable(XResources res, int id) throws Throwable;
    }
}
