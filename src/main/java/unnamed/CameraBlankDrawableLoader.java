/*
 * Returns a new fully transparent drawable for every requested id; ResourceReplacer installs it
 * over the camera app's bar shadow drawables.
 */
package unnamed;

import android.content.res.XResources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

class CameraBlankDrawableLoader extends XResources.DrawableLoader {
    @Override
    public Drawable newDrawable(XResources res, int id) {
        return new ColorDrawable(0x00000000);
    }
}
