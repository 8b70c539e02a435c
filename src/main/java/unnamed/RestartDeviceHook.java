/*
 * After the hooked method returns, reads the Context in the instance's mApp field and broadcasts
 * an ACTION_RESTART_DEVICE intent from it. The intent has no component or extras, so only
 * receivers matching that action get it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.zalsalin.xposedlgg2.hooks.G2Xposed;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

public class RestartDeviceHook extends XC_MethodHook {

    final G2Xposed module;

    public RestartDeviceHook(G2Xposed module) {
        this.module = module;
    }

    @Override
    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
        Context mApp = (Context) XposedHelpers.getObjectField(param.thisObject, "mApp");

        Intent i = new Intent();
        i.setAction("ACTION_RESTART_DEVICE");
        mApp.sendBroadcast(i);
    }
}
