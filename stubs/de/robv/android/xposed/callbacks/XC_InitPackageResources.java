/*
 * Stand-in for the Xposed framework's resource parameters: the package and its replaceable resources.
 */
package de.robv.android.xposed.callbacks;

import android.content.res.XResources;

public abstract class XC_InitPackageResources {
    public static final class InitPackageResourcesParam {
        public String packageName;
        public XResources res;
    }
}
