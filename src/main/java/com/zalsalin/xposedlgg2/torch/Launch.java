/*
 * Toggles the camera torch on each launch. With no camera held, it opens the camera, sets torch
 * mode and starts the preview; otherwise it turns the flash off, stops the preview and releases
 * the camera. Either way it posts a LaunchFinisher to run after onCreate returns.
 */
package com.zalsalin.xposedlgg2.torch;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;

import unnamed.LaunchFinisher;

/**
 * Toggles the camera light and finishes itself. The camera stays open while the light is on.
 */
public class Launch extends Activity
{
	/**
	 * Static so the open camera outlives this activity instance; null means the light is off.
	 */
	private static Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (camera == null)
		{
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
			camera.startPreview();
		}
		else
		{
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
			camera.stopPreview();
			camera.release();
			// Reset so that the next launch takes the turn-on branch again.
			camera = null;
		}
		new Handler().post(new LaunchFinisher(this));
	}
}
