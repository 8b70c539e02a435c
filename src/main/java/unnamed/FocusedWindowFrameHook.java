/*
 * Runs before a window-policy method whose first argument is an output Rect. For launcher, status
 * bar and certain pop-up windows, it fills that Rect from the policy's mSystem fields and skips
 * the original method by returning 0. It keeps the titles of the current and previous focused
 * windows across calls. On first use it stores the focused window's context and the set of home
 * activities in StatusBarMod's static fields. A pop-up style window counts only when the window
 * before it was a launcher or the status bar, and any NullPointerException ends the call quietly,
 * leaving a result already set in place.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Build;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class FocusedWindowFrameHook extends XC_MethodHook {
	String currentWindowTitle = "";
	String previousWindowTitle = "";
	protected void beforeHookedMethod(MethodHookParam param) {
		try {
			if (XposedHelpers.getObjectField(param.thisObject, "mStatusBar") != null) {
				Object winstate = XposedHelpers.getObjectField(
						param.thisObject, "mFocusedWindow");
				if (winstate != null) {
					Object mAttrs = XposedHelpers.getObjectField(winstate,
							"mAttrs");
					if (mAttrs != null) {
						String windowTitle = (String) XposedHelpers.callMethod(
								mAttrs, "getTitle");
						// With the preference on, the Keyguard window makes the original method be
						// skipped, but the checks below still run and may also fill the Rect.
						if (windowTitle.equals("Keyguard") && StatusBarMod.preferences.getBoolean("aosp_lockscreen", true)){
							  param.setResult(0);
						  }
						// A Keyguard focus seen before any title change has been recorded returns
						// here, so it is not stored as the current title.
						if (windowTitle.equals("Keyguard")  && previousWindowTitle.equals("") ){
							return;
						}
						// Titles shift only when focus changes, so previousWindowTitle holds the
						// last different window; it is used below to spot pop-ups over a launcher.
						if (!(currentWindowTitle.equals(windowTitle))) {
							previousWindowTitle = currentWindowTitle;
							currentWindowTitle = windowTitle;
							// The context is taken once, from the first focused window that has
							// one. A null context returns before the launcher list is built.
							if (StatusBarMod.launcherContext == null) {
								StatusBarMod.launcherContext = (Context) XposedHelpers
										.getObjectField(winstate, "mContext");
								if (StatusBarMod.launcherContext != null) {
									// Register for package updates
									if (Build.VERSION.SDK_INT < 19) {
										IntentFilter intentFilter = new IntentFilter();
										intentFilter
												.addAction("ACTION_PACKAGE_LIST_UPDATE");
										StatusBarMod.launcherContext
												.registerReceiver(
														StatusBarMod.packageListReceiver,
														intentFilter);

									}
								} else {
									return;
								}
							}
						}

						// Set the list of launcher packages
						if (StatusBarMod.launcherPackages == null
								&& StatusBarMod.launcherContext != null) {
							// Home-screen activities are collected once as "package/activity"
							// strings and stay cached in StatusBarMod.launcherPackages.
							final Intent homeIntent = new Intent(
									Intent.ACTION_MAIN);
							homeIntent.addCategory(Intent.CATEGORY_HOME);
							final List<ResolveInfo> homeApplications = StatusBarMod.launcherContext
									.getPackageManager().queryIntentActivities(
											homeIntent, 0);
							Set<String> setHome = new HashSet<String>();
							for (final ResolveInfo info : homeApplications) {
								final String activityName = info.activityInfo.name;
								setHome.add(info.activityInfo.packageName + "/"
										+ activityName);
							}
							StatusBarMod.launcherPackages = setHome;
							XposedBridge.log("Launchers: "
									+ StatusBarMod.launcherPackages.toString());
						}
						final String[] transparentAppsStock = { "StatusBar" };
						String windowLauncherSubstring = previousWindowTitle;
						boolean matchedExcluded = Arrays.asList(
								StatusBarMod.excludedWindows).contains(
								windowTitle);
						boolean containsPopupWindow = windowTitle
								.contains("PopupWindow:");
						boolean containsAthDlg = windowTitle
								.contains("AtchDlg:");
						boolean containsAndroidAPI = windowTitle
								.contains("android/");
						// A window counts as excluded if its title is listed in
						// StatusBarMod.excludedWindows or contains one of three markers.
						boolean isExcludedWindow = (matchedExcluded
								|| containsPopupWindow || containsAthDlg || containsAndroidAPI);
						boolean matchedPrevSearch = StatusBarMod.launcherPackages.contains(windowLauncherSubstring);
						boolean containsStatusBar = (matchedPrevSearch
								|| previousWindowTitle
										.contains("StatusBar"));
						boolean whichLauncher = (isExcludedWindow && containsStatusBar);
						// Operator precedence groups this as (list not null and pop-up over
						// launcher) or title is a launcher entry or title is "StatusBar". Example:
						// a previous title that is a launcher entry plus a current title of
						// "PopupWindow:1" takes the first branch; the launcher's own title takes
						// the second.
						if (StatusBarMod.launcherPackages != null
								&& whichLauncher
								|| (StatusBarMod.launcherPackages
										.contains(windowTitle) || Arrays.asList(
										transparentAppsStock).contains(windowTitle))) {
							StatusBarMod.policyObject = param.thisObject;
							// The output Rect receives the policy's mSystem edges, and
							// setResult(0) stops the original method from overwriting it.
							Rect outRect = (Rect) param.args[0];
							outRect.left = XposedHelpers.getIntField(
									param.thisObject, "mSystemLeft");
							outRect.top = XposedHelpers.getIntField(
									param.thisObject, "mSystemTop");
							outRect.right = XposedHelpers.getIntField(
									param.thisObject, "mSystemRight");
							outRect.bottom = XposedHelpers.getIntField(
									param.thisObject, "mSystemBottom");
							param.setResult(0);
						}
					}
				}
			}
		} catch (NullPointerException npe) {
		}
	}
}
