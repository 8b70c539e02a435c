package com.zalsalin.xposedlgg2;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * Stores a value from 0 to 100 as an Integer, picked with a seek bar in a dialog. The change
 * listener gets the Integer before it is stored.
 */
public class SeekBarPreference extends DialogPreference
{
	private SeekBar seekBar;
	private int value;

	public SeekBarPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView()
	{
		seekBar = new SeekBar(getContext());
		seekBar.setMax(100);
		seekBar.setProgress(value);
		seekBar.setPadding(40, 40, 40, 40);
		return seekBar;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		if (positiveResult && callChangeListener(seekBar.getProgress()))
		{
			value = seekBar.getProgress();
			persistInt(value);
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index)
	{
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue)
	{
		value = restorePersistedValue ? getPersistedInt(0) : (Integer) defaultValue;
		if (!restorePersistedValue)
			persistInt(value);
	}
}
