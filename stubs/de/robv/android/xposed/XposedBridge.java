/*
 * Stand-in for the Xposed framework's bridge, which lives in the framework installed on a rooted
 * phone and is not rebuilt here. log writes each line out and keeps it for the start command.
 */
package de.robv.android.xposed;

import android.util.Log;

public final class XposedBridge {
    private XposedBridge() {
    }

    public static synchronized void log(String text) {
        Log.i("Xposed", text);
    }

    public static synchronized void log(Throwable t) {
        Log.e("Xposed", Log.getStackTraceString(t));
    }
}
