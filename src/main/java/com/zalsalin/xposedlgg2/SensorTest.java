/*
 * Shows the sensortest layout and creates an OrientationMonitor for this activity, which reports
 * to a ColorFlashListener bound to the islandscape LinearLayout.
 */
package com.zalsalin.xposedlgg2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import unnamed.ColorFlashListener;
import unnamed.OrientationMonitor;

public class SensorTest extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sensortest);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.islandscape);
		
		OrientationMonitor monitor = new OrientationMonitor(this, new ColorFlashListener(this,layout));
	}
}
