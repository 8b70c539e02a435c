/*
 * Checks the navigation bar hooks on test-local key classes. ButtonTagHook tags each key a button
 * set has with its position, and ButtonIconHook paints icons from NavigationBarMod.buttonIcons
 * when applyMode runs. OnDrawHook binds each KeyButton, found by its position tag, to the actions
 * in NavigationBarMod's static arrays, which sets its key code and icon. NavigationBarMod.receiver
 * then applies later action, long-press and colour changes to the bound keys. Because those arrays
 * are static, the test fills or clears them before use.
 */
package unnamed;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsalin.xposedlgg2.R;

import de.robv.android.xposed.HookRunner;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationButtonsTest {

    /** Test-local object in place of a navigation key: the fields and methods the hooks use. */
    public static class KeyButton extends ImageView {
        /**
         * Starts at 4, so the 0 asserted later can only come from the draw hook.
         */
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

    /** Test-local object in place of LG's navigation button set: its keys, one of them missing, and applyMode. */
    public static class ResourceSet {
        /**
         * Left null, so the button set has a missing key.
         */
        public ImageView mBackButton;
        public ImageView mHomeButton = new ImageView(RuntimeEnvironment.getApplication());
        public ImageView mNotificationButton = new ImageView(RuntimeEnvironment.getApplication());

        public void applyMode(int mode, boolean animate, boolean force) {
        }
    }

    @Test
    public void buttonSetTagsAndPaintsEachKeyItHas() throws Throwable {
        HookRunner.clear();
        XposedBridge.hookAllConstructors(ResourceSet.class, new ButtonTagHook());
        XposedHelpers.findAndHookMethod(ResourceSet.class, "applyMode", int.class, boolean.class, boolean.class, new ButtonIconHook());
        ResourceSet set = new ResourceSet();
        // Calling the constructor through HookRunner runs the constructor hooks on the object that
        // is already built.
        HookRunner.call(ResourceSet.class.getConstructor(), set);
        assertEquals("button_position_2", set.mHomeButton.getTag());
        // Tags follow the slot, not the count of keys present: the notification key is position 4
        // even though back is missing.
        assertEquals("button_position_4", set.mNotificationButton.getTag());

        // A home key the set built anew carries no position, and the keys after it are still painted
        set.mHomeButton = new ImageView(RuntimeEnvironment.getApplication());
        Drawable notificationIcon = new ColorDrawable(Color.RED);
        // Index 3 holds the icon for button_position_4, because indices count from zero.
        NavigationBarMod.buttonIcons[3] = notificationIcon;
        HookRunner.call(ResourceSet.class.getMethod("applyMode", int.class, boolean.class, boolean.class), set, 0, false, false);
        // The untagged home key does not stop the pass, so the notification key still gets its
        // icon.
        assertSame(notificationIcon, set.mNotificationButton.getDrawable());
    }

    private static int iconId(ImageView button) {
        // Reads the resource id the bitmap was decoded from, so icons are compared by resource; it
        // throws unless the drawable is a BitmapDrawable.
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
        // Short action 1 goes to position 1 and action 2 to position 2.
        NavigationBarMod.buttonShortActions[0] = "1";
        NavigationBarMod.buttonShortActions[1] = "2";
        // The views and icons arrays are cleared so that nothing bound by another test is reused.
        Arrays.fill(NavigationBarMod.buttonViews, null);
        Arrays.fill(NavigationBarMod.buttonIcons, null);
        // The home key may be drawn before the back key
        for (KeyButton button : new KeyButton[] {home, back}) {
            HookRunner.call(KeyButton.class.getMethod("onDraw", Canvas.class), button, new Canvas());
        }
        // Action 2 gives the home key mCode 0 and the home icon.
        assertEquals(0, home.mCode);
        assertEquals(R.drawable.ic_sysbar_home_normal, iconId(home));

        String camera = Intent.makeMainActivity(new ComponentName("com.example.camera", "com.example.camera.Main"))
                .toUri(Intent.URI_INTENT_SCHEME);
        NavigationBarMod.receiver.onReceive(app, new Intent("ACTION_PREF_KEY_CHANGE")
                .putExtra("EXTRA_KEY_POSITION", "button_position_2").putExtra("EXTRA_KEY_BUTTON_SHORT", "4")
                .putExtra("EXTRA_KEY_BUTTON_LONG", camera));
        // Short action 4 swaps in the recents icon.
        assertEquals(R.drawable.ic_sysbar_recent_normal, iconId(home));
        // The long press is set to the camera URI, so a long click starts that component.
        home.performLongClick();
        assertEquals(new ComponentName("com.example.camera", "com.example.camera.Main"),
                shadowOf(app).getNextStartedActivity().getComponent());

        // An app that is gone, and the search app where it is not installed, launch nothing
        for (String action : new String[] {"load:com.example.gone", "7"}) {
            NavigationBarMod.receiver.onReceive(app, new Intent("ACTION_PREF_KEY_CHANGE")
                    .putExtra("EXTRA_KEY_POSITION", "button_position_2").putExtra("EXTRA_KEY_BUTTON_LONG", action));
            home.performLongClick();
            // getNextStartedActivity returns null when nothing has been started since the last
            // read.
            assertNull(shadowOf(app).getNextStartedActivity());
        }

        NavigationBarMod.receiver.onReceive(app, new Intent("ACTION_CHANGE_KEY_COLOR").putExtra("EXTRA_KEY_COLOR", "FF00FF00"));
        // The colour string is read as ARGB hex, so FF00FF00 is opaque green, and it is applied to
        // the keys as a PorterDuff colour filter, checked here on back.
        assertEquals(android.graphics.Color.GREEN, ((android.graphics.PorterDuffColorFilter) back.getColorFilter()).getColor());
    }
}
