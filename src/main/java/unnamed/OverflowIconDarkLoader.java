/*
 * Supplies the module's dark overflow-menu icon as a replacement drawable. newDrawable builds
 * module resources from G2Xposed.modulePath against the requesting XResources, then forwards and
 * loads that drawable whatever id was requested.
 */
package unnamed;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.drawable.Drawable;

import com.zalsalin.xposedlgg2.R;
import com.zalsalin.xposedlgg2.hooks.G2Xposed;

public class OverflowIconDarkLoader extends XResources.DrawableLoader {

    final G2Xposed module;

    public OverflowIconDarkLoader(G2Xposed module) {
        this.module = module;
    }

    @Override
    public Drawable newDrawable(final XResources res, final int id) throws Throwable {
        XModuleResources modRes = XModuleResources.createInstance(G2Xposed.modulePath, res);
        return modRes
                .fwd(R.drawable.ic_menu_moreoverflow_normal_holo_dark)
                .getResources().getDrawable(R.drawable.ic_menu_moreoverflow_normal_holo_dark);
    }
}
