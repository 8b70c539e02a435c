/*
 * Applies settings changes and screen events to the static state and views that SystemUiHook
 * holds, which this class imports statically. For ACTION_PREF_CLOCK_CHANGED the extras are checked
 * in a fixed order and only the first one present is handled, so an intent with two of these
 * extras changes one setting. Most branches store the new value in a shared static field, then
 * refresh a view that has already been captured, either by calling its updateClock method through
 * reflection or by setting its visibility. Screen-on, screen-off and user-present broadcasts show
 * or hide the clock when lockscreen clock handling is on.
 */
package unnamed;

import static unnamed.SystemUiHook.*;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

class ClockSettingsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are compared in order and the first match wins; an action matching none of them
        // does nothing.
        if (intent.getAction().equals("ACTION_PREF_CLOCK_CHANGED")) {
            if (intent.hasExtra("EXTRA_CENTER_CLOCK")) {
                // centerClock keeps the preference value, and setClockCentered then moves the
                // view; the move is skipped if the clock is already in that position.
                centerClock = intent.getBooleanExtra("EXTRA_CENTER_CLOCK", false);
                setClockCentered(centerClock);
            } else if (intent.hasExtra("EXTRA_DATE_FORMAT")) {
                // keyName picks which format field to replace and keyValue becomes its new
                // pattern; any other key name is only logged and no field changes.
                String keyName = intent.getStringExtra("EXTRA_KEY_NAME");
                String keyValue = intent.getStringExtra("EXTRA_KEY_VALUE");
                XposedBridge.log("date format settings updated to: " + keyName + " set to " + keyValue);
                if (keyName.equals("clock_format")) clockFormat = keyValue;
                else if (keyName.equals("date_format")) dateFormat = keyValue;

                // Each view is refreshed only if it has already been captured; otherwise the new
                // pattern is only stored in the field.
                if (clockView != null)
                    XposedHelpers.callMethod(clockView, "updateClock");
                if (dateView != null)
                    XposedHelpers.callMethod(dateView, "updateClock");
            } else if (intent.hasExtra("EXTRA_AMPM_HIDE")) {
                // Only the clock view is refreshed here; the date view is left as it is.
                hideAmPm = intent.getBooleanExtra("EXTRA_AMPM_HIDE", false);
                if (clockView != null)
                    XposedHelpers.callMethod(clockView, "updateClock");
            } else if (intent.hasExtra("EXTRA_CLOCK_HIDE")) {
                // hideClock is stored as well as applied, because the lockscreen branches below
                // check it before making the clock visible again.
                hideClock = intent.getBooleanExtra("EXTRA_CLOCK_HIDE", false);
                if (clockView != null)
                    clockView.setVisibility(hideClock ? View.GONE : View.VISIBLE);
            } else if (intent.hasExtra("EXTRA_BATTERY_HIDE")) {
                // The battery flag is a local and is not kept in shared state, so only the view
                // that exists now is changed.
                boolean hideBattery = intent.getBooleanExtra("EXTRA_BATTERY_HIDE", false);
                if (batteryView != null) {
                    batteryView.setVisibility(hideBattery ? View.GONE : View.VISIBLE);
                    XposedBridge.log("set battery visibility to" + hideBattery);
                } else {
                    XposedBridge.log("Couldnt find the view? " + hideBattery);
                }
            } else if (intent.hasExtra("EXTRA_CARRIER_HIDE")) {
                // Only the field changes; no view is updated in this branch.
                hideCarrierLabel = intent.getBooleanExtra("EXTRA_CARRIER_HIDE", false);
            } else if (intent.hasExtra("EXTRA_PEEK_SETTING")) {
                peekSystemIcons = intent.getBooleanExtra("EXTRA_PEEK_SETTING", false);
                // relayout=true forces a re-layout even though the centered state is unchanged, so the
                // new peek alignment takes effect.
                updateClockPosition(clockCentered, true);

                // Peek mode sets both icon containers to GONE so they take no space; turning it
                // off makes both visible again.
                if (statusIconsLayout != null && systemIconArea != null) {
                    if (!peekSystemIcons) {
                        systemIconArea.setVisibility(View.VISIBLE);
                        statusIconsLayout.setVisibility(View.VISIBLE);
                    } else {
                        systemIconArea.setVisibility(View.GONE);
                        statusIconsLayout.setVisibility(View.GONE);
                    }
                }
            } else if (intent.hasExtra("EXTRA_HIDE_SYSTEM_ICONS")) {
                // The setting name selects one of six hide flags, each read with a false default;
                // no view changes here, and hideSystemIcon reads these flags when it builds its
                // block list.
                String hideKey = intent.getStringExtra("EXTRA_HIDE_SETTING_NAME");
                if (hideKey.equals("hide_alarm"))
                    hideAlarm = intent.getBooleanExtra("EXTRA_HIDE_SETTING_VALUE", false);
                else if (hideKey.equals("hide_nfc"))
                    hideNfc = intent.getBooleanExtra("EXTRA_HIDE_SETTING_VALUE", false);
                else if (hideKey.equals("hide_headset"))
                    hideHeadset = intent.getBooleanExtra("EXTRA_HIDE_SETTING_VALUE", false);
                else if (hideKey.equals("hide_gps_icon"))
                    hideGps = intent.getBooleanExtra("EXTRA_HIDE_SETTING_VALUE", false);
                else if (hideKey.equals("hide_volume"))
                    hideVolume = intent.getBooleanExtra("EXTRA_HIDE_SETTING_VALUE", false);
                else if (hideKey.equals("hide_bluetooth"))
                    hideBluetooth = intent.getBooleanExtra("EXTRA_HIDE_SETTING_VALUE", false);
            }
        } else if (intent.getAction().equals("ACTION_DISABLE_CLOCK_LOCKSCREEN")) {
            // showClockOnLockscreen gates the three branches below; while it is false they leave
            // the clock untouched.
            showClockOnLockscreen = intent.getBooleanExtra("EXTRA_BOOLEAN", false);
        } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
            // After unlock the clock is shown again unless the user has hidden it.
            if (clockView != null && showClockOnLockscreen && !hideClock)
                clockView.setVisibility(View.VISIBLE);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            // On screen-on the clock is shown only if the keyguard is not locked; isKeyguardLocked
            // reports unlocked when no KeyguardManager has been stored, so the clock is then
            // shown.
            if (clockView != null && (showClockOnLockscreen && !isKeyguardLocked()) && !hideClock)
                clockView.setVisibility(View.VISIBLE);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            // Screen-off hides the clock, so it stays hidden on a locked screen until user-present
            // or an unlocked screen-on shows it again.
            if (clockView != null && showClockOnLockscreen && !hideClock)
                clockView.setVisibility(View.GONE);
        }
    }
}
