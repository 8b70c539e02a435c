/*
 * Tests that dragging a row on the quick settings order screen reorders the tiles. The test feeds
 * synthetic touch events to the list through touch, then checks the stored tile_order and the
 * order sent in ACTION_PREF_QUICKSETTINGS_CHANGED.
 */
package com.zalsalin.xposedlgg2.settings;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingsOrderTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static void touch(ListView list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same; x is fixed at 5, so only y moves the drag.
        MotionEvent event = MotionEvent.obtain(now, now, action, 5, y, 0);
        // Events go through dispatchTouchEvent, so the list's own touch handling sees them;
        // recycle returns the event to its pool.
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingARowStoresAndSendsTheNewOrder() {
        // tile_order names "settings", which is not in the enabled set. Opening the screen is
        // expected to drop it.
        prefs.edit().putStringSet("quick_settings", new HashSet<String>(Arrays.asList("wifi_textview", "gps_textview")))
                .putString("tile_order", "settings,gps_textview,wifi_textview").commit();
        QuickSettingsOrder screen = Screens.open(QuickSettingsOrder.class);
        assertEquals("gps_textview,wifi_textview", prefs.getString("tile_order", null));

        ListView list = screen.getListView();
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        // The drag starts at the middle of the first row and ends 10 px past the middle of the
        // second, so the two rows swap.
        touch(list, MotionEvent.ACTION_DOWN, first.getTop() + first.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_MOVE, second.getTop() + second.getHeight() / 2f + 10);
        touch(list, MotionEvent.ACTION_UP, second.getTop() + second.getHeight() / 2f + 10);

        assertEquals("wifi_textview,gps_textview", prefs.getString("tile_order", null));
        assertEquals("wifi_textview,gps_textview",
                Screens.sent("ACTION_PREF_QUICKSETTINGS_CHANGED").getStringExtra("EXTRA_QS_PREFS"));
    }
}
