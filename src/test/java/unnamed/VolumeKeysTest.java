/*
 * Robolectric tests for volume-key long-press actions. The window-manager hooks are installed, a
 * PhoneWindowManager is built and its constructor run through HookRunner, and key events go to
 * interceptKeyBeforeQueueing. After each press the main looper is run two seconds ahead so that
 * delayed long-press work fires. The first test covers torch and music actions chosen by
 * preference and changed at run time by broadcast, and checks that a short press releases its wake
 * lock. The second checks that a landscape action waits for a sensor-based orientation reading.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.android.internal.policy.impl.PhoneWindowManager;

import de.robv.android.xposed.HookRunner;
import de.robv.android.xposed.XSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VolumeKeysTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends only a key down with no matching up. It returns whatever the hooked call returns, read
     * before the looper is advanced.
     */
    private Object press(PhoneWindowManager policy, int keyCode) throws Throwable {
        Method intercept = PhoneWindowManager.class.getMethod("interceptKeyBeforeQueueing", KeyEvent.class, int.class, boolean.class);
        Object result = HookRunner.call(intercept, policy, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode), 0, false);
        // Runs every main-looper task due within the next two seconds, so a press held that long
        // counts as a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return result;
    }

    // Hooks the window manager as at zygote start, then builds the policy as the system does
    private PhoneWindowManager startPolicy() throws Throwable {
        // Recorded hooks live in XposedBridge's static map, shared by every test in the same JVM.
        HookRunner.clear();
        VolumeKeyHandler.hookWindowManager(new XSharedPreferences("com.zalsalin.xposedlgg2"));
        PhoneWindowManager policy = new PhoneWindowManager();
        // These fields are set before the constructor is run through HookRunner, so the hooks
        // recorded on it find a context and a handler.
        policy.mContext = app;
        policy.mHandler = new Handler(Looper.getMainLooper());
        HookRunner.call(PhoneWindowManager.class.getConstructor(), policy);
        return policy;
    }

    @Test
    public void screenOffLongPressesRunTheirActions() throws Throwable {
        // Portrait volume-up long press toggles the torch, both landscape actions do nothing, and
        // music controls are on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("volume_music_controls", true)
                .putString("volume_up_longpress", "toggle_torch").putString("volume_up_longpress_land", "none")
                .putString("volume_down_longpress_land", "none").commit();
        PhoneWindowManager policy = startPolicy();
        HookRunner.call(PhoneWindowManager.class.getDeclaredMethod("startDockOrHome"), policy);

        // The test expects 0 back from the hooked call for a volume-up press in this setup.
        assertEquals(0, press(policy, KeyEvent.KEYCODE_VOLUME_UP));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the most recent broadcast is checked, so broadcasts sent earlier do not matter.
        assertEquals("com.zalsalin.xposedlgg2.torch.LAUNCH", sent.get(sent.size() - 1).getAction());

        app.sendBroadcast(new Intent("ACTION_PREF_VOLUME_KEY_CHANGE").putExtra("EXTRA_KEY_NAME", "volume_up_longpress")
                .putExtra("EXTRA_KEY_VALUE", "play_music"));
        // The receiver runs on the main looper, so the looper is idled before the next press to
        // apply the new action.
        shadowOf(Looper.getMainLooper()).idle();
        press(policy, KeyEvent.KEYCODE_VOLUME_UP);
        policy.musicActive = true;
        // With music marked as playing, a volume-down long press is expected to send a media key.
        press(policy, KeyEvent.KEYCODE_VOLUME_DOWN);
        List<KeyEvent> keys = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, keys.get(0).getKeyCode());
        // The first media key comes from volume up, now set to play_music. The last comes from
        // volume down while music is active.
        assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, keys.get(keys.size() - 1).getKeyCode());

        // A short press lets go of the wake lock it took on the way down
        Method intercept = PhoneWindowManager.class.getMethod("interceptKeyBeforeQueueing", KeyEvent.class, int.class, boolean.class);
        HookRunner.call(intercept, policy, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP), 0, false);
        // Holds the wake lock taken by the down, because the up may create another one.
        PowerManager.WakeLock down = ShadowPowerManager.getLatestWakeLock();
        HookRunner.call(intercept, policy, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP), 0, false);
        assertFalse(down.isHeld());
        // Neither the down's lock nor the newest one may still be held after the short press ends.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void landscapeLongPressWaitsForTheOrientation() throws Throwable {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("volume_music_controls", true)
                .putString("volume_up_longpress", "toggle_torch").putString("volume_up_longpress_land", "play_music").commit();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(accelerometer);
        // Both sensors are added before the policy is built, so the handler can find them and
        // register listeners.
        shadowOf(sensors).addSensor(magnetic);
        PhoneWindowManager policy = startPolicy();

        press(policy, KeyEvent.KEYCODE_VOLUME_UP);
        // With no orientation known yet, the action is expected to stay pending rather than run.
        assertEquals(true, VolumeKeyHandler.launchPending);
        // Lying flat reads as level, which picks the landscape action
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {0f, 0f, 9.81f}).build());
        // 22 magnetic readings follow the single accelerometer reading, and the test expects the
        // pending launch to be decided within them.
        for (int i = 0; i < 22; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic)
                    .setValues(new float[] {0f, 30f, -40f}).build());
        }
        assertEquals(false, VolumeKeyHandler.launchPending);
        List<KeyEvent> keys = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
        // play_music ran, so the landscape action was the one chosen.
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, keys.get(0).getKeyCode());
    }
}
