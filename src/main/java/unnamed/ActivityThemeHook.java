/*
 * Runs after a hooked Activity method, picks a status bar colour for that activity, and broadcasts
 * it through StatusBarMod. The colour comes from the dominant colour of a visible action bar
 * background, from a fixed per-package table, or, before API 19, from launcher handling that
 * forces a transparent or black bar. lastPackageName and themeApplied carry state from one
 * activity to the next within this hook instance.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.FrameLayout;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.util.ArrayList;
import java.util.List;

class ActivityThemeHook extends XC_MethodHook {
    private boolean themeApplied = false;
    private String lastPackageName;

    @Override
    protected void afterHookedMethod(MethodHookParam methodHookParam) {
        // This is set true on every call, and ResetFlagHook sets it back to false before its own
        // hooked method runs.
        StatusBarMod.actionBarColorEnabled = true;
        boolean samePackage = false;

        Activity act = (Activity) methodHookParam.thisObject;
        String packageName = act.getPackageName();
        String activityName = act.getLocalClassName();
        // A local name without a dot is qualified with the package: "Main" in "com.example"
        // becomes "com.example.Main". A name such as "ui.Main" is kept as it is.
        if (!activityName.contains(".")) {
            activityName = packageName + "." + activityName;
        }

        // samePackage is true when the previous activity seen by this hook had the same package,
        // or for "android". It later decides whether an activity without an action bar still
        // broadcasts.
        if (packageName.equals(lastPackageName) || packageName.equals("android")) {
            samePackage = true;
        }
        lastPackageName = packageName;

        if (StatusBarMod.enabled) {
            // Both colours start at 0, so a colour from the previous activity is never reused.
            StatusBarMod.backgroundColor = 0;
            StatusBarMod.iconColor = 0;

            // Before KitKat, launcher activities are handled here
            if (Build.VERSION.SDK_INT < 19) {
                // The exclusion check runs only once launcherActivities is loaded. While it is
                // null, execution falls through to the lines that load it.
                if (StatusBarMod.launcherActivities != null && StatusBarMod.isExcludedActivity(packageName, activityName)) {
                    if (StatusBarMod.transparentStatusBar) {
                        StatusBarMod.broadcastColorChange(act, Color.TRANSPARENT, Color.WHITE, false, true);
                    } else {
                        StatusBarMod.broadcastColorChange(act, Color.BLACK, Color.WHITE, true, true);
                    }

                    Intent i = new Intent();
                    i.setAction("ACTION_HOME_BACK_PRESSED");
                    i.putExtra("isLauncher", true);
                    i.putExtra("packagename", act.getPackageName());
                    i.putExtra("activityname", act.getLocalClassName());
                    act.sendBroadcast(i);

                    // Reset text tint to white
                    Intent iResetText = new Intent();
                    // This is sent without EXTRA_TEXTCOLOR, so the receiver reads 0 and takes its
                    // white branch.
                    iResetText.setAction("ACTION_ACTIONBAR_UPDATE_TEXTCOLOR");
                    act.sendBroadcast(iResetText);
                    return;
                }

                Intent j = new Intent(Intent.ACTION_MAIN);
                j.addCategory(Intent.CATEGORY_HOME);
                StatusBarMod.launcherActivities = act.getPackageManager().queryIntentActivities(j, 0);
                StatusBarMod.keyguardManager = (KeyguardManager) act.getSystemService(Context.KEYGUARD_SERVICE);

                List<String> packages = new ArrayList<String>();
                for (ResolveInfo ri : StatusBarMod.launcherActivities) {
                    packages.add(ri.activityInfo.packageName);
                }

                Intent iPackages = new Intent();
                iPackages.setAction("ACTION_UPDATE_LAUNCHERLIST");
                // The cast is needed because List is not Serializable. It holds because packages
                // was built as an ArrayList.
                iPackages.putExtra("launcherlist", (ArrayList<String>) packages);
                act.sendBroadcast(iPackages);
            } else {
                // From API 19 on, a true result from sendActivityColors ends the hook before any
                // action bar colour is read.
                if (StatusBarMod.sendActivityColors(act)) return;
                if (StatusBarMod.keyguardManager == null) {
                    StatusBarMod.keyguardManager = (KeyguardManager) act.getSystemService(Context.KEYGUARD_SERVICE);
                }
            }

            boolean sendHome = true;
            ActionBar actionBar = act.getActionBar();
            if (actionBar != null) {
                boolean visible = actionBar.isShowing();
                if (visible) {
                    FrameLayout actionBarContainer = (FrameLayout) XposedHelpers.getObjectField(actionBar, "mContainerView");
                    if (actionBarContainer != null) {
                        Drawable background = (Drawable) XposedHelpers.getObjectField(actionBarContainer, "mBackground");
                        if (background != null) {
                            try {
                                // On failure the exception is only logged, and backgroundColor
                                // keeps its reset value 0, which the contrast choice then uses.
                                StatusBarMod.backgroundColor = DrawableColorUtils.getDominantColor(background);
                            } catch (IllegalArgumentException e) {
                                XposedBridge.log(e);
                            }
                            actionBarContainer.invalidate();
                        }
                        StatusBarMod.iconColor = DrawableColorUtils.chooseContrastColor(StatusBarMod.backgroundColor, StatusBarMod.defaultTint, StatusBarMod.greyTint,StatusBarMod.blendRatio);
                    }
                }
                // Nothing in this class sets themeApplied back to false, so it stays true after
                // the first action bar.
                themeApplied = true;
                sendHome = false;
            } else {
                // An activity without an action bar broadcasts when its package is new. In the
                // same package it broadcasts only until a theme has been applied.
                if (!samePackage) {
                    sendHome = false;
                }
                if (act.getPackageName().equals("com.facebook.katana")) {
                    StatusBarMod.backgroundColor = Color.parseColor("#3b5998");
                } else if (act.getPackageName().equals("com.twitter.android")) {
                    StatusBarMod.backgroundColor = Color.parseColor("#55acef");
                } else if (act.getPackageName().equals("com.instagram.android")) {
                    StatusBarMod.backgroundColor = Color.parseColor("#2d5b81");
                } else {
                    XposedBridge.log("No theme found for: " + act.getPackageName());
                }
            }
            // Trace: any action bar, shown or hidden, clears sendHome and so broadcasts. A
            // bar-less activity in the same package after themeApplied has become true sends
            // nothing.
            if (sendHome == false || themeApplied == false) {
                StatusBarMod.broadcastColor(act, StatusBarMod.backgroundColor, StatusBarMod.iconColor);
            }
        } else {
            // When the mod is disabled and sendActivityColors returns false, the broadcast carries
            // no isLauncher extra, so the receiver clears both overrides and refreshes.
            if (!StatusBarMod.sendActivityColors(act)) {
                Intent i = new Intent();
                i.setAction("ACTION_HOME_BACK_PRESSED");
                i.putExtra("packagename", act.getPackageName());
                i.putExtra("activityname", act.getLocalClassName());
                act.sendBroadcast(i);
            }
        }
    }
}
