package com.android.systemui.statusbar.phone;

import android.view.MotionEvent;

/**
 * Test-local object in place of SystemUI's status bar, which the SystemUI hooks look up by this
 * name: only the methods they hook without a guard.
 */
public class PhoneStatusBar {
    public void makeStatusBarView() {
    }

    public boolean interceptTouchEvent(MotionEvent event) {
        return false;
    }

    /** The ticker class, looked up together with the status bar. */
    public static class MyTicker {
    }
}
