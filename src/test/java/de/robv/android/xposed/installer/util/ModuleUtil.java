package de.robv.android.xposed.installer.util;

import android.content.Context;

/**
 * Test-local object in place of the Xposed installer's module list, which the restart hook looks
 * up by this name: only the field and method it uses.
 */
public class ModuleUtil {
    public Context mApp;

    public void updateModulesList(boolean showToast) {
    }
}
