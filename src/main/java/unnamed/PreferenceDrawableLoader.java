/*
 * Supplies a solid replacement drawable chosen from preferences.
 */
package unnamed;

import android.content.res.XResources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import de.robv.android.xposed.XSharedPreferences;

class PreferenceDrawableLoader extends XResources.DrawableLoader {
    private final XSharedPreferences prefs;

    PreferenceDrawableLoader(XSharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public Drawable newDrawable(XResources res, int id) throws Throwable {
        int colour = prefs.getBoolean("kitkat_expanded", false) ? Color.DKGRAY : Color.TRANSPARENT;
        // transparent_bar_backgrounds overrides everything. Only kitkat_expanded true with
        // transparent_bar_backgrounds false yields dark grey, and every other combination yields
        // transparent.
        colour = prefs.getBoolean("transparent_bar_backgrounds", false) ? Color.TRANSPARENT : colour;
        return new ColorDrawable(colour);
    }
}
