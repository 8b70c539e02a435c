package com.android.systemui.statusbar.policy;

/**
 * Test-local object in place of SystemUI's network controller, whose refreshViews the SystemUI
 * hooks take on KitKat and later.
 */
public class NetworkController {
    void refreshViews() {
    }
}
