package unnamed;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsalin.xposedlgg2.R;

import de.robv.android.xposed.HookRunner;
import de.robv.android.xposed.XposedHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationButtonsTest {

    /** Test-local object in place of a navigation key: the fields and methods the hooks use. */
    public static class KeyButton extends ImageView {
        public int mCode = 4;
        public boolean mSupportsLongpress;
        public Drawable mGlowBG;

        public KeyButton(String position) {
            super(RuntimeEnvironment.getApplication());
            setTag(position);
        }

        @Override
        public void onDraw(Canvas canvas) {
        }

        public void sendEvent(int action, int flags) {
        }
    }

    private static int iconId(ImageView button) {
        return shadowOf(((BitmapDrawable) button.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void buttonsTakeTheirActionsIconsAndLongPressAppFromTheSettings() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        HookRunner.clear();
        XposedHelpers.findAndHookMethod(KeyButton.class, "onDraw", Canvas.class, new OnDrawHook());
        LinearLayout bar = new LinearLayout(app);
        KeyButton back = new KeyButton("button_position_1");
        KeyButton home = new KeyButton("button_position_2");
        bar.addView(back);
        bar.addView(home);
        NavigationBarMod.buttonShortActions[0] = "1";
        NavigationBarMod.buttonShortActions[1] = "2";
        for (KeyButton button : new KeyButton[] {back, home}) {
            HookRunner.call(KeyButton.class.getMethod("onDraw", Canvas.class), button, new Canvas());
        }
        assertEquals(0, home.mCode);
        assertEquals(R.drawable.ic_sysbar_home_normal, iconId(home));

        String camera = Intent.makeMainActivity(new ComponentName("com.example.camera", "com.example.camera.Main"))
                .toUri(Intent.URI_INTENT_SCHEME);
        NavigationBarMod.receiver.onReceive(app, new Intent("ACTION_PREF_KEY_CHANGE")
                .putExtra("EXTRA_KEY_POSITION", "button_position_2").putExtra("EXTRA_KEY_BUTTON_SHORT", "4")
                .putExtra("EXTRA_KEY_BUTTON_LONG", camera));
        assertEquals(R.drawable.ic_sysbar_recent_normal, iconId(home));
        home.performLongClick();
        assertEquals(new ComponentName("com.example.camera", "com.example.camera.Main"),
                shadowOf(app).getNextStartedActivity().getComponent());

        NavigationBarMod.receiver.onReceive(app, new Intent("ACTION_CHANGE_KEY_COLOR").putExtra("EXTRA_KEY_COLOR", "FF00FF00"));
        assertEquals(android.graphics.Color.GREEN, ((android.graphics.PorterDuffColorFilter) back.getColorFilter()).getColor());
    }
}
