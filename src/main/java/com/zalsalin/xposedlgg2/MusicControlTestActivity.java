package com.zalsalin.xposedlgg2;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import unnamed.MusicNextListener;
import unnamed.MusicPlayPauseListener;
import unnamed.MusicPreviousListener;

/**
 * Test screen for the media keys that the volume keys send: previous, play/pause and next.
 */
public class MusicControlTestActivity extends Activity
{
	/**
	 * Sends a press and release of the media key. It takes no Context, as the window manager hook
	 * calls it in the system process; the process's own application is used.
	 */
	public static void sendMediaKeyEvent(int keycode)
	{
		AudioManager audioManager = (AudioManager) ActivityThread.currentApplication().getSystemService(Context.AUDIO_SERVICE);
		audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
		audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keycode));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_control_test);
		findViewById(R.id.previous).setOnClickListener(new MusicPreviousListener(this));
		findViewById(R.id.play_pause).setOnClickListener(new MusicPlayPauseListener(this));
		findViewById(R.id.next).setOnClickListener(new MusicNextListener(this));
	}
}
