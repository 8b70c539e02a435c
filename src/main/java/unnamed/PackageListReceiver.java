/*
 * Handles an ACTION_PACKAGE_LIST_UPDATE broadcast by asking the package manager for every activity
 * that answers a MAIN intent with the HOME category. It stores them in
 * StatusBarMod.launcherPackages as "package/activityName" strings, adds one fixed extra package,
 * and logs the list.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import de.robv.android.xposed.XposedBridge;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class PackageListReceiver extends BroadcastReceiver {
    PackageListReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing happens until StatusBarMod.launcherContext is set, because its package manager
        // runs the query.
        if (intent.getAction().equals("ACTION_PACKAGE_LIST_UPDATE") && StatusBarMod.launcherContext != null) {
            Intent startIntent = new Intent("android.intent.action.MAIN");
            startIntent.addCategory("android.intent.category.HOME");
            List<ResolveInfo> launcherList = StatusBarMod.launcherContext.getPackageManager().queryIntentActivities(startIntent, 0);
            Set<String> launchers = new HashSet();
            for (ResolveInfo ri : launcherList) {
                launchers.add(new StringBuilder(String.valueOf(ri.activityInfo.packageName)).append("/").append(ri.activityInfo.name).toString());
            }
            // The old set is replaced, not merged, so a launcher that no longer answers the intent
            // drops out; the fixed entry then goes into the new set.
            StatusBarMod.launcherPackages = launchers;
            StatusBarMod.launcherPackages.add("com.greatbytes.activenotifications");
            XposedBridge.log("List of launchers updated");
            XposedBridge.log(launchers.toString());
        }
    }
}
