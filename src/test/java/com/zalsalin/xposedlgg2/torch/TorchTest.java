/*
 * Checks that the launch broadcast starts the Launch activity and that each start toggles the
 * light. The first start opens the camera into Launch's static camera field, sets torch mode and
 * finishes. The second start finds that field set, releases the camera and sets the field back to
 * null.
 */
package com.zalsalin.xposedlgg2.torch;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TorchTest {

    @Test
    public void launchBroadcastTogglesTheLight() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.zalsalin.xposedlgg2.torch.LAUNCH"));
        shadowOf(app.getMainLooper()).idle();
        // Robolectric records the receiver's startActivity instead of running it, so the intent is
        // read from the started-activity queue.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Launch.class.getName(), started.getComponent().getClassName());

        Launch on = Robolectric.buildActivity(Launch.class, started).create().get();
        Camera camera = ReflectionHelpers.getStaticField(Launch.class, "camera");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        shadowOf(on.getMainLooper()).idle();
        assertTrue(on.isFinishing());

        // This creates a second instance from the same intent; the static camera outlives the
        // first instance, which is what lets this create switch the light off.
        Robolectric.buildActivity(Launch.class, started).create();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(ReflectionHelpers.getStaticField(Launch.class, "camera"));
    }
}
