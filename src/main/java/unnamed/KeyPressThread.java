/*
 * Sends one key down and up for keyCode from a separate thread, because Instrumentation's sync key
 * methods block and refuse to run on the main thread. Failures are only logged.
 */
package unnamed;

import android.app.Instrumentation;

import de.robv.android.xposed.XposedBridge;

class KeyPressThread extends Thread {

    private final int keyCode;

    KeyPressThread(int keyCode){
        this.keyCode = keyCode;
    }
    @Override
    public void run() {
        try {
            Instrumentation inst = new Instrumentation();
            inst.sendKeyDownUpSync(keyCode);
        } catch (Exception e) {
            XposedBridge.log("Exception when sendKeyDownUpSync" + e.toString());
        }
    }
}
