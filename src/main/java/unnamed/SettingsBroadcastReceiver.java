/*
 * Broadcast receiver that applies settings and activity colour messages to the shared state in
 * StatusBarMod and repaints the bars and tint. Each message may first update the current package
 * and activity, and the action then selects one branch. Most branches change a field and call
 * refresh. The colour and screen branches also re-tint the clock, labelView, and the date view,
 * statusTextView. It relies on StatusBarMod.context and launcherActivities, which
 * StatusBarSetupHook sets when it registers this receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import de.robv.android.xposed.XposedBridge;

import java.util.Arrays;
import java.util.HashSet;

class SettingsBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each extra is optional, so a message without it keeps the previously stored package or
        // activity.
        if (intent.hasExtra("packagename")) {
            StatusBarMod.currentPackage = intent.getStringExtra("packagename");
        }
        if (intent.hasExtra("activityname")) {
            StatusBarMod.currentActivity = intent.getStringExtra("activityname");
        }

        // This qualifies names as ActivityThemeHook does, so exclusion checks compare the same
        // form of name.
        if (!StatusBarMod.currentActivity.contains(".")) {
            StatusBarMod.currentActivity = StatusBarMod.currentPackage + "." + StatusBarMod.currentActivity;
        }
        if (intent.getAction().equals("ACTION_HOME_BACK_PRESSED")) {
            if (intent.hasExtra("isLauncher")) {
                // Launcher activities get the bar reset through refreshBarColors; others drop both
                // colour overrides first.
                StatusBarMod.refreshBarColors(true);
            } else {
                StatusBarMod.statusOverride = false;
                StatusBarMod.navOverride = false;
                StatusBarMod.refresh();
            }
        } else if (intent.getAction().equals("ACTION_PACKAGE_LIST_UPDATE")) {
            Intent j = new Intent(Intent.ACTION_MAIN);
            j.addCategory(Intent.CATEGORY_HOME);
            // Rebuilt from every activity that answers the home intent.
            StatusBarMod.launcherActivities = StatusBarMod.context.getPackageManager().queryIntentActivities(j, 0);
            XposedBridge.log("List of launchers updated");
        } else if (intent.getAction().equals("ACTION_NAV_TRANSPARENT_SET")) {
            StatusBarMod.transparentStatusBar = intent.getBooleanExtra("EXTRA_NAV_TRANSPARENCY", false);
            XposedBridge.log("Transparent value has been toggled: " + StatusBarMod.transparentStatusBar);
        } else if (intent.getAction().equals("ACTION_STAT_TRANSPARENCY_SET")) {
            int transparencyValue = intent.getIntExtra("EXTRA_NAV_TRANSPARENCY", 0);
            // Trace: a value of 50 gives 50/100*255 = 127.5, cast to alpha 127 on black. 0 gives
            // fully transparent and 100 gives opaque black.
            StatusBarMod.transparentColor = Color.argb((int) (((float) transparencyValue / 100) * 255), 0, 0, 0);
            XposedBridge.log("Transparency value has changed: " + transparencyValue);
        } else if (intent.getAction().equals("ACTION_STAT_COLOR_SET")) {
            // A forced-transparency message sets whichever overrides it names, then always tints
            // icons and clock white, even when it names neither bar.
            if (intent.hasExtra("forcetransparency")) {
                if (intent.hasExtra("navigationbar") || intent.hasExtra("statusbar")) {
                    if (intent.hasExtra("statusbar")) {
                        StatusBarMod.statusOverride = true;
                    }
                    if (intent.hasExtra("navigationbar")) {
                        StatusBarMod.navOverride = true;
                    }
                    StatusBarMod.refresh();
                }
                StatusBarMod.iconColor = Color.parseColor("#FFFFFFFF");
                if (StatusBarMod.labelView != null)
                    StatusBarMod.setTextTint(StatusBarMod.labelView, StatusBarMod.iconColor);
                StatusBarMod.applyTint(StatusBarMod.iconColor);
            } else {
                StatusBarMod.statusOverride = false;
                StatusBarMod.navOverride = false;
                // navStatColor is stored without a leading '#'. The branches below prepend one
                // before parsing.
                StatusBarMod.navStatColor = intent.getStringExtra("EXTRA_NAV_COLOR");
                StatusBarMod.refresh();
            }
        } else if (intent.getAction().equals("ACTION_NAV_TRANSPARENCY_SET")) {
            int transparencyValue = intent.getIntExtra("EXTRA_NAV_TRANSPARENCY", 0);
            StatusBarMod.navTransparentColor = Color.argb((int) (((float) transparencyValue / 100) * 255), 0, 0, 0);
            XposedBridge.log("Transparency value has changed: " + transparencyValue);
        } else if (intent.getAction().equals("ACTION_NAV_COLOR_SET")) {
            StatusBarMod.navBarColor = intent.getStringExtra("EXTRA_NAV_COLOR");
            StatusBarMod.refresh();
        } else if (intent.getAction().equals("ACTION_USE_STAT_VALS")) {
            StatusBarMod.keyColorEnabled = intent.getBooleanExtra("EXTRA_BOOLEAN", true);
            StatusBarMod.refresh();
        } else if (intent.getAction().equals("ACTION_SHOW_SHADOWS")) {
            StatusBarMod.showShadows = intent.getBooleanExtra("EXTRA_BOOLEAN", true);
            StatusBarMod.refresh();
        } else if (intent.getAction().equals("ACTION_SHOW_SHADOWS_INAPPS")) {
            StatusBarMod.showShadowsInApps = intent.getBooleanExtra("EXTRA_BOOLEAN", true);
            StatusBarMod.refresh();
        } else if (intent.getAction().equals("ACTION_ENABLE_FADE_EFFECT")) {
            StatusBarMod.fadeEffect = intent.getBooleanExtra("EXTRA_BOOLEAN", true);
            StatusBarMod.refresh();
        } else if (intent.getAction().equals("ACTION_WHITE_KEYS")) {
            // Unlike its neighbours, this setting does not refresh, so it takes effect at the next
            // repaint.
            StatusBarMod.whiteKeys = intent.getBooleanExtra("EXTRA_BOOLEAN", true);
        } else if (intent.getAction().equals("ACTION_ACTIONBAR_UPDATE_TEXTCOLOR")) {
            // A missing extra reads as 0, which is treated as white. A non-zero colour is also
            // replaced by white while the keyguard is locked.
            StatusBarMod.iconColor = intent.getIntExtra("EXTRA_TEXTCOLOR", 0);
            // Without the clock view, this branch only records iconColor and tints nothing.
            if (StatusBarMod.labelView != null) {
                if (StatusBarMod.iconColor != 0) {
                    if (StatusBarMod.isKeyguardLocked()) {
                        StatusBarMod.iconColor = Color.parseColor("#FFFFFFFF");
                        StatusBarMod.applyTint(StatusBarMod.iconColor);
                        StatusBarMod.setTextTint(StatusBarMod.labelView, StatusBarMod.iconColor);
                    } else {
                        StatusBarMod.applyTint(StatusBarMod.iconColor);
                        StatusBarMod.setTextTint(StatusBarMod.labelView, StatusBarMod.iconColor);
                    }
                } else {
                    StatusBarMod.iconColor = Color.parseColor("#FFFFFF");
                    StatusBarMod.applyTint(StatusBarMod.iconColor);
                    StatusBarMod.setTextTint(StatusBarMod.labelView, StatusBarMod.iconColor);
                }
                // The date view and its parent are repainted only when the navigation bar feature
                // is enabled, using StatusBarMod.currentColor as the background.
                if (StatusBarMod.statusTextView != null && StatusBarMod.navigationBarEnabled) {
                    StatusBarMod.setTextTint(StatusBarMod.statusTextView, StatusBarMod.iconColor);
                    ((View) StatusBarMod.statusTextView.getParent()).setBackgroundColor(StatusBarMod.currentColor);
                }
            }
        } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
            // On unlock, the stored status colour is reapplied only after the launcher list is
            // known and when the current activity is not excluded. For example, navStatColor
            // "336699" is parsed as "#336699", and the icon colour is chosen to contrast with it.
            if (StatusBarMod.launcherActivities != null && !StatusBarMod.isExcludedActivity(StatusBarMod.currentPackage, StatusBarMod.currentActivity)) {
                StatusBarMod.iconColor = DrawableColorUtils.chooseContrastColor(Color.parseColor("#" + StatusBarMod.navStatColor), StatusBarMod.defaultTint, StatusBarMod.greyTint,StatusBarMod.blendRatio);
                StatusBarMod.broadcastColorOnce(StatusBarMod.context, Color.parseColor("#" + StatusBarMod.navStatColor), StatusBarMod.iconColor, false);
                if (StatusBarMod.labelView != null)
                    StatusBarMod.setTextTint(StatusBarMod.labelView, StatusBarMod.iconColor);
                if (StatusBarMod.statusTextView != null && StatusBarMod.navigationBarEnabled) {
                    StatusBarMod.setTextTint(StatusBarMod.statusTextView, StatusBarMod.iconColor);
                    ((View) StatusBarMod.statusTextView.getParent()).setBackgroundColor(Color.parseColor("#" + StatusBarMod.navStatColor));
                }
                StatusBarMod.refresh();
            }
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            // When the screen turns off, icons and clock are reset to white and the bars take
            // their launcher colours.
            StatusBarMod.iconColor = Color.parseColor("#FFFFFFFF");
            if (StatusBarMod.labelView != null)
                StatusBarMod.setTextTint(StatusBarMod.labelView, StatusBarMod.iconColor);
            StatusBarMod.applyTint(StatusBarMod.iconColor);
            StatusBarMod.refreshBarColors(true);
        } else if (intent.getAction().equals("ACTION_BLACKLIST_NOTIFICATIONS")) {
            if (StatusBarMod.blacklistedNotifications == null) {
                // The first message copies the saved preference set into a new HashSet, so later
                // clear and addAll calls never modify the preference's own set.
                StatusBarMod.blacklistedNotifications = new HashSet<String>(StatusBarMod.preferences.getStringSet("blacklisted_notifications", new HashSet<String>()));
            }
            String[] tempBlacklist = intent.getStringArrayExtra("blacklist_notifications");
            // A missing array empties the blacklist. Otherwise the whole list is replaced, not
            // merged.
            if (tempBlacklist == null) {
                XposedBridge.log("Blacklist is blank");
                StatusBarMod.blacklistedNotifications.clear();
            } else {
                StatusBarMod.blacklistedNotifications.clear();
                StatusBarMod.blacklistedNotifications.addAll(Arrays.asList(tempBlacklist));
                XposedBridge.log("Blacklist updated");
            }
        }
    }
}
