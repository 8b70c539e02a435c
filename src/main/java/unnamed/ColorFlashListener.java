/*
 * Shows a sensor level's state as a layout's background colour, red while active and white
 * otherwise.
 */
package unnamed;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.zalsalin.xposedlgg2.SensorTest;

public class ColorFlashListener implements ColorListener{

    final SensorTest sensorTest;
    private final LinearLayout layout;

    public ColorFlashListener(SensorTest sensorTest, LinearLayout layout){
        this.sensorTest = sensorTest;
        this.layout = layout;
    }

    @Override
    public void onLevelChanged(boolean active) {
        if (active) {
            layout.setBackgroundColor(Color.RED);
        } else
            layout.setBackgroundColor(Color.WHITE);
    }
}
