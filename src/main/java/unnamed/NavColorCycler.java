/*
 * Broadcasts ACTION_NAV_COLOR_SET with the next colour from an array, rescheduling itself every
 * 550 ms until every colour is sent. The position is kept on the SettingsActivity through
 * getSelectedIndex and setSelectedIndex, so cyclers on the same activity share it. It is reset to
 * 0 at the end.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.zalsalin.xposedlgg2.SettingsActivity;

class NavColorCycler implements Runnable {
    final NavColorClickListener owner;
    private final String[] colors;
    private final Context context;
    private final Handler handler;

    NavColorCycler(final NavColorClickListener listener, final String[] colors, final Context context, final Handler handler) {

        owner = listener;
        this.colors = colors;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {

        // Starting from 0 with the seven colours from NavColorClickListener, indexes 0 to 6 are
        // sent and the eighth run resets the index instead.
        if (SettingsActivity.getSelectedIndex(owner.activity) != colors.length) {

            final Intent triggerIntent = new Intent();
            triggerIntent.setAction("ACTION_NAV_COLOR_SET");
            SettingsActivity activity = owner.activity;
            int index = SettingsActivity.getSelectedIndex(activity);
            // The index is advanced before the broadcast and the repost, so the next run picks the
            // following colour.
            SettingsActivity.setSelectedIndex(activity, index + 1);
            triggerIntent.putExtra("EXTRA_NAV_COLOR", colors[index]);
            context.sendBroadcast(triggerIntent);
            handler.postDelayed(this, 550);
        }
        else
            SettingsActivity.setSelectedIndex(owner.activity, 0);
    }
}
