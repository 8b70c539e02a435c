package unnamed;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static int color(View bar) {
        return ((ColorDrawable) bar.getBackground()).getColor();
    }

    private void send(Intent intent) {
        StatusBarMod.homeReceiver.onReceive(app, intent.putExtra("packagename", "com.example.app").putExtra("activityname", ".Main"));
    }

    @Test
    public void barsTakeTheSentColourAndGoTransparentOnTheLockedKeyguard() {
        StatusBarMod.handleZygoteInit(null);
        StatusBarMod.context = app;
        StatusBarMod.statusBarView = new FrameLayout(app);
        StatusBarMod.navBarView = new FrameLayout(app);
        send(new Intent("ACTION_ENABLE_FADE_EFFECT").putExtra("EXTRA_BOOLEAN", false));
        send(new Intent("ACTION_STAT_TRANSPARENCY_SET").putExtra("EXTRA_NAV_TRANSPARENCY", 50));

        send(new Intent("ACTION_STAT_COLOR_SET").putExtra("EXTRA_NAV_COLOR", "FF3366CC"));
        assertEquals(0xFF3366CC, color(StatusBarMod.statusBarView));
        assertEquals(0xFF3366CC, color(StatusBarMod.navBarView));

        // As the status bar setup hook does on the phone
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        StatusBarMod.keyguardManager = keyguard;
        shadowOf(keyguard).setKeyguardLocked(true);
        send(new Intent("ACTION_SHOW_SHADOWS").putExtra("EXTRA_BOOLEAN", false));
        assertEquals(Color.argb(127, 0, 0, 0), color(StatusBarMod.statusBarView));
        assertEquals(Color.argb(127, 0, 0, 0), color(StatusBarMod.navBarView));

        shadowOf(keyguard).setKeyguardLocked(false);
        send(new Intent("ACTION_NAV_COLOR_SET").putExtra("EXTRA_NAV_COLOR", "FF00AA00"));
        assertEquals(0xFF3366CC, color(StatusBarMod.statusBarView));
    }
}
