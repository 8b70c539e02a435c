/*
 * Shows a list preference's current value in the longpress text view of a custom layout, and
 * refreshes that text when a new value is chosen.
 */
package com.zalsalin.xposedlgg2;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ListPreferenceShowVal extends ListPreference
{
	public static String loadPrefix = "load:";
	
	private TextView valueView;

	public ListPreferenceShowVal(Context context)
	{
		super(context, null);
	}

	public ListPreferenceShowVal(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setLayoutResource(R.layout.listpreference_show_val);
	}

	@Override
	protected boolean callChangeListener(Object newValue)
	{
		// The text changes before the change listener runs; the null check covers calls made
		// before the row is bound.
		if(valueView != null)
			valueView.setText((String) newValue);
		return super.callChangeListener(newValue);
	}

	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);

		valueView = (TextView) view.findViewById(R.id.longpress);
		if (valueView != null)
			valueView.setText(this.getValue());
	}
}
