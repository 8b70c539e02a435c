package com.android.internal.policy.impl;

import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;

/**
 * Test-local object in place of the phone's window manager policy, which the volume key and
 * navigation bar hooks look up by this name: only the field and methods they use.
 */
public class PhoneWindowManager {
    public Context mContext;
    public Handler mHandler;
    public boolean musicActive;

    public boolean isMusicActive() {
        return musicActive;
    }

    void dismissKeyguardLw() {
    }

    public int interceptKeyBeforeQueueing(KeyEvent event, int policyFlags, boolean isScreenOn) {
        return 1;
    }

    void startDockOrHome() {
    }

    public void setInitialDisplaySize(Display display, int width, int height, int density) {
    }
}
