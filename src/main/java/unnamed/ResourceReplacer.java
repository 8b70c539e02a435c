/*
 * Changes navigation bar resources in two apps while their resources load. For the launcher and
 * camera packages, it overrides the framework navigation bar height, landscape height and width
 * with the pixel size of 1000dp. It also swaps bar-related drawables for transparent ones through
 * the blank drawable loaders.
 */
package unnamed;

import android.util.TypedValue;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;

public class ResourceReplacer {
    public static void applyResourceReplacements(final XSharedPreferences prefs, XC_InitPackageResources.InitPackageResourcesParam resparam) {
        if (resparam.packageName.equals("com.lge.launcher2")) {
                // 1000dp is converted to pixels with this package's display metrics, for example
                // 3000 px at density 3.0. The same value then serves all three dimensions.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1000, resparam.res.getDisplayMetrics());
                resparam.res.setReplacement("android", "dimen", "navigation_bar_height", height);
                resparam.res.setReplacement("android", "dimen", "navigation_bar_height_landscape", height);
                resparam.res.setReplacement("android", "dimen", "navigation_bar_width", height);
                try {
                    resparam.res.setReplacement("com.lge.launcher2", "drawable", "lg_dockmenu_background_total", new LauncherBlankDrawableLoader());
                } catch (Exception e) {
                }
        } else if (resparam.packageName.equals("com.lge.camera")) {
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1000, resparam.res.getDisplayMetrics());
                resparam.res.setReplacement("android", "dimen", "navigation_bar_height", height);
                resparam.res.setReplacement("android", "dimen", "navigation_bar_height_landscape", height);
                resparam.res.setReplacement("android", "dimen", "navigation_bar_width", height);

                // Each drawable is replaced in its own try, so one name that is not found does not
                // stop the rest.
                for (String drawable : new String[]{"navigation_bar_shadow_port", "navigation_bar_shadow_land", "panel_bar_shadow_land", "panel_bar_shadow_port"}) {
                    try {
                        resparam.res.setReplacement("com.lge.camera", "drawable", drawable, new CameraBlankDrawableLoader());
                    } catch (Exception e) { }
                }
        }
    }

}
