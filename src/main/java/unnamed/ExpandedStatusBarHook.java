/*
 * Restyles the expanded status bar panel each time the hooked method finishes, according to two
 * preferences. It reaches the mAHSV view through the hooked object's mLGPhoneStatusBar field. With
 * transparent_bar_backgrounds set, it gives that view a transparent background. With
 * kitkat_expanded set and mAHSV non-null, it tints the two arrow images white and tints the volume
 * and brightness slider progress through StatusBarHooks.tintSeekBar. It also gives the brightness
 * auto toggle a background that changes with the checked and enabled states.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.zalsalin.xposedlgg2.G2Settings;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedHelpers;

class ExpandedStatusBarHook extends XC_MethodHook {
    private final XSharedPreferences prefs;

    ExpandedStatusBarHook(XSharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        // Get the mAHSV view of the LG status bar
        Object mAHSV = XposedHelpers.getObjectField(
                XposedHelpers.getObjectField(param.thisObject, "mLGPhoneStatusBar"),
                "mAHSV");


        // Change the mAHSV background if transparent bar backgrounds are enabled
        if (prefs.getBoolean("transparent_bar_backgrounds", false) && mAHSV != null) {
            // Colour 0 has alpha 0, so the panel area draws nothing and whatever lies behind it
            // shows through.
            XposedHelpers.callMethod(mAHSV, "setBackground", new ColorDrawable(0));
        }
        // Tint expanded panels
        if (prefs.getBoolean("kitkat_expanded", false) && mAHSV != null) {
            ImageView left = (ImageView) XposedHelpers.getObjectField(mAHSV, "mLeftVisibleArrowView");
            ImageView right = (ImageView) XposedHelpers.getObjectField(mAHSV, "mRightVisibleArrowView");
            // SRC_ATOP keeps each arrow's alpha shape and replaces its colours with flat white.
            left.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            right.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            // tintSeekBar itself skips a null SeekBar, so a slider without a bar is left
            // untouched.
            SeekBar proxy = (SeekBar) XposedHelpers.getObjectField(XposedHelpers.getObjectField(XposedHelpers.getObjectField(param.thisObject, "mLGPhoneStatusBar"), "mVolumeSlider"), "mSeekBar");
            StatusBarHooks.tintSeekBar(Color.WHITE, proxy);
            proxy = (SeekBar) XposedHelpers.getObjectField(XposedHelpers.getObjectField(XposedHelpers.getObjectField(param.thisObject, "mLGPhoneStatusBar"), "mBrightnessSlider"), "mSeekBar");
            StatusBarHooks.tintSeekBar(Color.WHITE, proxy);

            ToggleButton icon = (ToggleButton) XposedHelpers.getObjectField(XposedHelpers.getObjectField(XposedHelpers.getObjectField(param.thisObject, "mLGPhoneStatusBar"), "mBrightnessSlider"), "mAutoCheck");
            if (icon != null) {
                StateListDrawable newImg = new StateListDrawable();
                // A StateListDrawable uses the first state set that matches, so the checked image
                // must be added before the enabled one; otherwise an enabled, checked toggle would
                // show the off image.
                newImg.addState(
                        new int[]{android.R.attr.state_checked},
                        G2Settings.loadResourceDrawable(icon.getContext(), "btn_check_on_holo_dark"));
                newImg.addState(
                        new int[]{android.R.attr.state_enabled},
                        G2Settings.loadResourceDrawable(icon.getContext(), "btn_check_off_holo_dark"));
                icon.setBackground(newImg);
            }
        }
    }
}
