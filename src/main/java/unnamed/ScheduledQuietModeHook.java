/*
 * Replaces the hooked method and always returns null. The original runs only when the scheduled
 * quiet-mode conditions are not all true and this is not the schedule's start case.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

class ScheduledQuietModeHook extends XC_MethodReplacement {
	protected Object replaceHookedMethod(MethodHookParam param) throws Throwable {
	    String pkgName = (String) XposedHelpers.getObjectField(param.thisObject, "mPakcage_name");
	    boolean isScheduledTimeMode = (Boolean) XposedHelpers.callMethod(param.thisObject, "isScheduledTimeMode");
        boolean isScheduledTimeResult = (Boolean) XposedHelpers.callMethod(param.thisObject, "isScheduledTime");
        boolean isDirectChangeQuietModeStatus = (Boolean) XposedHelpers.callMethod(param.thisObject, "isDirectChangeQuietModeStatus",pkgName);
        boolean isScheduleNotificationStartCase = (Boolean) XposedHelpers.callMethod(param.thisObject, "isScheduleNotificationStartCase");
        
        // For example, if mode, time and direct change are all true and the start case is false,
        // the original is skipped. If any of those three is false and the start case is false, it
        // runs.
        if ((!isScheduledTimeMode || !isScheduledTimeResult || !isDirectChangeQuietModeStatus) && !isScheduleNotificationStartCase) {
        	XposedBridge.invokeOriginalMethod(param.method, param.thisObject, param.args);
        }
		return null;
	}
}
