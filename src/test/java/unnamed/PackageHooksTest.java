/*
 * Robolectric tests for three kinds of hook. With its preference on, the menu-overflow hook must
 * make hasPermanentMenuKey report false. An action-block hook must swallow calls whose intent
 * action is on its list and let every other call through. The resource replacer must give the
 * launcher a 1000 dp navigation bar height and a fully transparent dock background. The stub
 * bridge only records hooks, so each hooked call here is made through HookRunner for the recorded
 * callbacks to take part.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.content.res.XResources;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import de.robv.android.xposed.HookRunner;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PackageHooksTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Test-local object in place of an LG accessory controller: the method the hook blocks. */
    public static class Controller {
        /**
         * Counts the calls that reach the real body, so it stays unchanged whenever the hook sets
         * a result and the body is skipped.
         */
        int handled;

        public void onAction(Intent intent) {
            handled++;
        }
    }

    @Test
    public void appsGetTheMenuOverflowAndAccessoryAnimationsAreBlocked() throws Throwable {
        // XSharedPreferences copies "<package>_preferences" when it is constructed, which is the
        // default file only if the test app's package is com.zalsalin.xposedlgg2, so this commit
        // has to come before the constructor call below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("add_menu_overflow", true).commit();
        HookRunner.clear();
        XC_LoadPackage.LoadPackageParam load = new XC_LoadPackage.LoadPackageParam();
        load.packageName = "com.example.app";
        load.classLoader = app.getClassLoader();
        MenuOverflowHooks.hookMenuOverflow(new XSharedPreferences("com.zalsalin.xposedlgg2"), load);
        assertEquals(false, HookRunner.call(ViewConfiguration.class.getMethod("hasPermanentMenuKey"), ViewConfiguration.get(app)));

        XposedHelpers.findAndHookMethod(Controller.class, "onAction", Intent.class,
                new ActionBlockHook(new String[] {Intent.ACTION_POWER_CONNECTED, Intent.ACTION_HEADSET_PLUG}));
        Controller controller = new Controller();
        HookRunner.call(Controller.class.getMethod("onAction", Intent.class), controller, new Intent(Intent.ACTION_HEADSET_PLUG));
        // ACTION_HEADSET_PLUG is on the blocked list, so the body must not run.
        assertEquals(0, controller.handled);
        HookRunner.call(Controller.class.getMethod("onAction", Intent.class), controller, new Intent(Intent.ACTION_SCREEN_ON));
        // ACTION_SCREEN_ON is not on the list, so the body runs once and the count goes from 0 to
        // 1.
        assertEquals(1, controller.handled);
    }

    @Test
    public void launcherBarResourcesAreBlankedUnderTransparentBars() throws Throwable {
        XC_InitPackageResources.InitPackageResourcesParam param = new XC_InitPackageResources.InitPackageResourcesParam();
        param.packageName = "com.lge.launcher2";
        param.res = new XResources(app.getResources());
        ResourceReplacer.applyResourceReplacements(new XSharedPreferences("com.zalsalin.xposedlgg2"), param);

        // The stub's XResources keeps replacements in a private map keyed "package:type/name" with
        // no getter, so the map is read by reflection.
        Map<String, Object> replacements = ReflectionHelpers.getField(param.res, "replacements");
        // DIP multiplies by the display density, so at density 2.0 the expected value is 2000 px,
        // cast down to an int.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1000, param.res.getDisplayMetrics());
        assertEquals(height, replacements.get("android:dimen/navigation_bar_height"));
        XResources.DrawableLoader dock = (XResources.DrawableLoader) replacements.get("com.lge.launcher2:drawable/lg_dockmenu_background_total");
        // A colour of 0 is black with alpha 0, that is a fully transparent dock background.
        assertEquals(0, ((ColorDrawable) dock.newDrawable(param.res, 0)).getColor());
    }
}
