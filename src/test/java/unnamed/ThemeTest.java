/*
 * Robolectric tests for bar tinting. Intents go straight to StatusBarMod's home receiver to set
 * fade, transparency and colours, and the ColorDrawable backgrounds of the bar views are read
 * back. A second test checks the icon colour that the action-bar hook picks and that a new
 * application window's layout params come out translucent after handleLoadPackage. StatusBarMod's
 * static fields are filled in by hand here.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import de.robv.android.xposed.HookRunner;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static int color(View bar) {
        // Throws ClassCastException if the bar's background is not a ColorDrawable.
        return ((ColorDrawable) bar.getBackground()).getColor();
    }

    private void send(Intent intent) {
        // Every intent names the same sample app and activity through the "packagename" and
        // "activityname" extras.
        StatusBarMod.homeReceiver.onReceive(app, intent.putExtra("packagename", "com.example.app").putExtra("activityname", ".Main"));
    }

    @Test
    public void barsTakeTheSentColourAndGoTransparentOnTheLockedKeyguard() {
        // Runs before any send, because send goes through StatusBarMod.homeReceiver. The startup
        // parameter is passed as null.
        StatusBarMod.handleZygoteInit(null);
        StatusBarMod.context = app;
        StatusBarMod.statusBarView = new FrameLayout(app);
        StatusBarMod.navBarView = new FrameLayout(app);
        send(new Intent("ACTION_ENABLE_FADE_EFFECT").putExtra("EXTRA_BOOLEAN", false));
        // 50 is a percentage: the locked-keyguard colour expected below has alpha 127, which is
        // 255 × 50 / 100 truncated.
        send(new Intent("ACTION_STAT_TRANSPARENCY_SET").putExtra("EXTRA_NAV_TRANSPARENCY", 50));

        // The colour is sent as eight ARGB hex digits with no leading '#'.
        send(new Intent("ACTION_STAT_COLOR_SET").putExtra("EXTRA_NAV_COLOR", "FF3366CC"));
        assertEquals(0xFF3366CC, color(StatusBarMod.statusBarView));
        assertEquals(0xFF3366CC, color(StatusBarMod.navBarView));

        // As the status bar setup hook does on the phone
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        StatusBarMod.keyguardManager = keyguard;
        shadowOf(keyguard).setKeyguardLocked(true);
        send(new Intent("ACTION_SHOW_SHADOWS").putExtra("EXTRA_BOOLEAN", false));
        // On the locked keyguard both bars become black at alpha 127, whatever colour was sent
        // before.
        assertEquals(Color.argb(127, 0, 0, 0), color(StatusBarMod.statusBarView));
        assertEquals(Color.argb(127, 0, 0, 0), color(StatusBarMod.navBarView));

        shadowOf(keyguard).setKeyguardLocked(false);
        send(new Intent("ACTION_NAV_COLOR_SET").putExtra("EXTRA_NAV_COLOR", "FF00AA00"));
        // After unlocking, a navigation colour change leaves the status bar at the colour it got
        // earlier.
        assertEquals(0xFF3366CC, color(StatusBarMod.statusBarView));

        // Without key colours the navigation bar keeps its own colour; one that does not parse is black
        send(new Intent("ACTION_USE_STAT_VALS").putExtra("EXTRA_BOOLEAN", false));
        assertEquals(0xFF00AA00, color(StatusBarMod.navBarView));
        send(new Intent("ACTION_NAV_COLOR_SET").putExtra("EXTRA_NAV_COLOR", "null"));
        // The string "null" does not parse as a colour, and the expected fallback is opaque black.
        assertEquals(Color.BLACK, color(StatusBarMod.navBarView));
    }

    @Test
    public void actionBarColourGivesItsOwnIconColourAndWindowsGoTranslucent() throws Throwable {
        HookRunner.clear();
        ActionBar actionBar = Robolectric.setupActivity(Activity.class).getActionBar();
        XposedHelpers.findAndHookMethod(ActionBar.class, "setBackgroundDrawable", Drawable.class, new ActionBarBackgroundHook());
        // The tint reads this as the current bar colour, and the action bar below is set to white.
        StatusBarTinter.currentColor = Color.BLACK;
        HookRunner.call(ActionBar.class.getMethod("setBackgroundDrawable", Drawable.class), actionBar, new ColorDrawable(Color.WHITE));
        // With a white action bar under a black current colour, the expected icon colour is
        // greyTint.
        assertEquals(StatusBarTinter.greyTint, StatusBarTinter.iconColor);

        XC_LoadPackage.LoadPackageParam param = new XC_LoadPackage.LoadPackageParam();
        param.packageName = "com.example.app";
        param.classLoader = app.getClassLoader();
        try {
            StatusBarMod.handleLoadPackage(new XSharedPreferences("com.zalsalin.xposedlgg2"), param);
        } catch (XposedHelpers.ClassNotFoundError noSystemUi) {
            // an app without SystemUI's classes: the window hook is in place before the lookup
        }
        // The (width, height, type, flags, format) constructor is run through HookRunner so that a
        // hook recorded on it can rewrite the params.
        Constructor<?> layoutParams = WindowManager.LayoutParams.class.getDeclaredConstructor(int.class, int.class, int.class, int.class, int.class);
        WindowManager.LayoutParams attrs = (WindowManager.LayoutParams) HookRunner.call(layoutParams, null, 10, 10,
                WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.RGB_565);
        // An RGB_565 window is expected to come back with its format changed to TRANSLUCENT.
        assertEquals(PixelFormat.TRANSLUCENT, attrs.format);
    }
}
