/*
 * Robolectric tests for several small screens and one receiver, each checked through what
 * Robolectric's shadows recorded. The link and download tests check the intent that was started.
 * The sensor test checks the background colour the screen paints. The package receiver test checks
 * the broadcast it sends, and the media test checks the key events dispatched to the audio
 * manager.
 */
package com.zalsalin.xposedlgg2;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    @Test
    public void translationsLinkOpensTheTranslationPage() {
        // The click on translate_url must start an ACTION_VIEW intent whose data is exactly the
        // translate_url string.
        Translations activity = Robolectric.setupActivity(Translations.class);
        activity.findViewById(R.id.translate_url).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.translate_url), intent.getDataString());
    }

    @Test
    public void splitViewDownloadOpensItsPage() {
        SplitViewSettings activity = Robolectric.setupActivity(SplitViewSettings.class);
        // The preference's own listener is called directly with that same preference, so the test
        // does not need a list row to click.
        activity.findPreference("splitview_download").getOnPreferenceClickListener()
                .onPreferenceClick(activity.findPreference("splitview_download"));
        assertEquals(activity.getString(R.string.splitview_download_url),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sensorTestColoursTheScreenRedWhenLevel() {
        // Both sensors are added to the application's shadow sensor manager before any screen
        // starts, so each SensorTest screen the helper sets up can find them.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadow.addSensor(accelerometer);
        shadow.addSensor(magnetic);
        // With gravity almost all on z (0.3, -0.2, 9.79), as when the phone lies flat, the screen
        // must be red. With gravity mostly on y (0.1, 9.7, 1.3), as when the phone is held
        // upright, it must be white.
        assertEquals(Color.RED, sensorTestColour(shadow, accelerometer, magnetic, 0.3f, -0.2f, 9.79f));
        assertEquals(Color.WHITE, sensorTestColour(shadow, accelerometer, magnetic, 0.1f, 9.7f, 1.3f)); // upright
        // After both screens have been read, the shared manager must hold no sensor listeners.
        assertEquals(0, shadow.getListeners().size());
    }

    /**
     * Starts a fresh SensorTest screen and feeds it one accelerometer sample with the given
     * values. It then feeds a fixed magnetic field and returns the colour of the islandscape view,
     * which must have a ColorDrawable background.
     */
    private static int sensorTestColour(ShadowSensorManager shadow, Sensor accelerometer, Sensor magnetic, float... gravity) {
        SensorTest activity = Robolectric.setupActivity(SensorTest.class);
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(gravity).build());
        // The same field of magnitude 50 (0, 30, -40) is sent 22 times after the single gravity
        // sample. The colour is read only after all of them have been sent.
        for (int i = 0; i < 22; i++) {
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic)
                    .setValues(new float[] {0f, 30f, -40f}).build());
        }
        return ((ColorDrawable) activity.findViewById(R.id.islandscape).getBackground()).getColor();
    }

    @Test
    public void packageAddedAnnouncesTheNewPackageList() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent carries "package:" data, which the manifest filter has to accept for the
        // receiver lookup to find a match.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app"));
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(added);
        // Exactly one registered receiver must match, and the test calls it directly instead of
        // broadcasting.
        assertEquals(1, receivers.size());
        receivers.get(0).onReceive(app, added);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast sent is checked, so other broadcasts sent before it do not
        // matter.
        assertEquals("ACTION_PACKAGE_LIST_UPDATE", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void mediaKeyTestSendsPreviousPlayPauseAndNext() {
        MusicControlTestActivity activity = Robolectric.setupActivity(MusicControlTestActivity.class);
        activity.findViewById(R.id.previous).performClick();
        activity.findViewById(R.id.play_pause).performClick();
        activity.findViewById(R.id.next).performClick();
        List<KeyEvent> events = shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
                .getDispatchedMediaKeyEvents();
        // Each of the three clicks must dispatch a down and an up event, giving six in all.
        // Indices 0 and 1 are previous, 2 and 3 are play/pause, and 4 and 5 are next.
        assertEquals(6, events.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, events.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, events.get(1).getAction());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, events.get(2).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, events.get(5).getKeyCode());
    }
}
