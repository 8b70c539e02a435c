/*
 * Replaces a resource drawable with a fully transparent colour, creating a new instance for each
 * request.
 */
package unnamed;

import android.content.res.XResources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

class TransparentDrawableLoader extends XResources.DrawableLoader {
    @Override
    public Drawable newDrawable(XResources res, int id) throws Throwable {
        return new ColorDrawable(Color.TRANSPARENT);
    }
}
