/*
 * Stand-in for the Xposed framework's view of the module's own resources. The module here is this
 * app itself, so its resources are the running application's.
 */
package android.content.res;

import android.app.ActivityThread;

public class XModuleResources extends Resources {
    private XModuleResources(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }

    public static XModuleResources createInstance(String path, XResources origRes) {
        return new XModuleResources(ActivityThread.currentApplication().getResources());
    }

    public XResForwarder fwd(int id) {
        return new XResForwarder(this, id);
    }
}
