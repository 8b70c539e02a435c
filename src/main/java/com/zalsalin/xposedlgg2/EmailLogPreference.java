/*
 * Renders a button-style preference row whose two views start log actions. The longpress view,
 * labelled with the clear_logs string, gets a ClearLogListener, and the singlepress view gets an
 * EmailLogListener. Rows whose key contains "_long_press" are bound but hidden.
 */
package com.zalsalin.xposedlgg2;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.ClearLogListener;
import unnamed.EmailLogListener;

public class EmailLogPreference extends ListPreference
{
	public static String loadPrefix = "load:";
	
	public EmailLogPreference(Context context)
	{
		// This constructor skips setLayoutResource, so the row uses the default layout, and the
		// null checks in onBindView may find neither view.
		super(context, null);
	}
	
	public EmailLogPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setLayoutResource(R.layout.button_pref);
	}	

	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);
		
		if(this.getKey().contains("_long_press"))
			view.setVisibility(View.GONE);
		
		final TextView longPressSummary = (TextView) view.findViewById(R.id.longpress);		
		if (longPressSummary != null)
		{
			longPressSummary.setOnClickListener(new ClearLogListener(this));
			longPressSummary.setText(this.getContext().getResources().getString(R.string.clear_logs));
		}

		final View singlePressSummary = view.findViewById(R.id.singlepress);
		if (singlePressSummary != null)
			singlePressSummary.setOnClickListener(new EmailLogListener(this));
	}
}
