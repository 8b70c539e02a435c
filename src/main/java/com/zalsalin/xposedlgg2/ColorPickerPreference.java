/*
 * Stores a color preference as a hex string with no leading "#", where "none" stands for the stock
 * color. The icon is a swatch bitmap, first drawn from the stored value in the constructor.
 * Clicking opens a dialog with an optional stock switch above a color picker with value and
 * saturation bars. The OK listener receives the switch and the picker, and the switch listener
 * receives the picker's layout. The static accessors give those listeners the prefs, default, key,
 * change callback and swatch builder.
 */
package com.zalsalin.xposedlgg2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import unnamed.ColorPickerView;
import unnamed.SaturationBar;
import unnamed.ValueBar;
import unnamed.ColorPickerSaveListener;
import unnamed.ColorPickerVisibilityListener;

public class ColorPickerPreference extends Preference {

	private boolean disableStock;
	private SharedPreferences prefs;
	private String defaultColor;
	private String noneValue = "none";
	/**
	 * Field initializers run after super(context, attrs) returns, so this captures the key that
	 * the XML attributes gave. A later setKey would not update it.
	 */
	private String key = this.getKey();
	private ColorPickerPreference self;
	
	public ColorPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

	    prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
	    self = this;
	    
	    // Read from a custom attribute namespace. When true, it keeps the stock switch out of the
	    // dialog.
	    disableStock = attrs.getAttributeBooleanValue("http://prefs.example", "disableStock", false);
	    
	    // Without an android:defaultValue the default is "none", so an unset preference shows no
	    // swatch and opens with the stock switch on.
	    defaultColor = getAttributeOrDefault(attrs, "http://schemas.android.com/apk/res/android", "defaultValue", noneValue);

	    this.setLayoutResource(R.layout.color_pref);

        setIcon(new BitmapDrawable(getContext().getResources(), createSwatchBitmap()));
	}
	
	public static SharedPreferences getPrefsOf(ColorPickerPreference preference) {
		return preference.prefs;
	}
	
	public static Bitmap createSwatchBitmapOf(ColorPickerPreference preference) {
		return preference.createSwatchBitmap();
	}
	
	public static ColorPickerPreference getSelfOf(ColorPickerPreference preference) {
		return preference.self;
	}
	
	public static String getDefaultColorOf(ColorPickerPreference preference) {
		return preference.defaultColor;
	}
	
	public static boolean callChangeListenerOf(ColorPickerPreference preference, Object newValue) {
		return preference.callChangeListener(newValue);
	}
	
	public static String getKeyOf(ColorPickerPreference preference) {
		return preference.key;
	}
	
	/**
	 * Returns null when the stored value is "none". Otherwise it draws a 96 by 96 bitmap: a shadow
	 * circle of radius 48, then the color itself in a circle of radius 40 on top, both centered at
	 * 48,48.
	 */
	private Bitmap createSwatchBitmap() {
		Bitmap bitmap;
		if (prefs.getString(key, defaultColor).equals(noneValue)) {
			return null;
		} else {
			bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
			int value = Color.parseColor("#" + prefs.getString(key, defaultColor));

			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint();
            // Drops the first two characters of an eight-digit ARGB value, its alpha pair:
            // "FF3366CC" becomes "3366CC". Then "#99" plus that is the same color at alpha 0x99,
            // which is 153 of 255 or about 60 percent.
            String shadowColor = prefs.getString(key,defaultColor).substring(2); // cut off FF value
            // Pure white is swapped for grey so the shadow ring still shows around a white swatch.
            if (shadowColor.equalsIgnoreCase("FFFFFF")) {
                shadowColor = "999999"; // when white is selected, fill in with a grey shadow.
            }
            Log.i("==========",shadowColor);
            paint.setColor(Color.parseColor("#99" + shadowColor)); // add opacity at 60%
            paint.setStrokeWidth(1);
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getHeight() / 2, paint); // draw shadow circle of same color at 60% opacity
            paint.setColor(value);
			canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getHeight() / 2 - 8, paint); // draw color
		}
	
		return bitmap;
	}
	
	/**
	 * getAttributeValue returns null for an absent attribute, which is what selects defaultValue.
	 */
	private String getAttributeOrDefault(AttributeSet attrs, String namespace, String attribute, String defaultValue) {
		String attr = attrs.getAttributeValue(namespace, attribute);
		if (attr != null) return attr;
		return defaultValue;
	}
	
	@Override
	protected void onClick() {
        // A disabled preference ignores the click entirely: it neither builds the dialog nor calls
        // super.onClick.
        if (this.isEnabled()) {
            Switch swt = new Switch(this.getContext());
            LinearLayout dialoglayout = new LinearLayout(this.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            dialoglayout.setOrientation(LinearLayout.VERTICAL);
            dialoglayout.setLayoutParams(params);

            dialoglayout.setPadding(40, 20, 40, 20);

            swt.setText(this.getContext().getResources()
                    .getString(R.string.color_stock));

            // With disableStock the switch is still created and wired below but never added, so it
            // keeps its state out of view.
            if (!disableStock)
                dialoglayout.addView(swt);

            LinearLayout colorLayout = new LinearLayout(this.getContext());
            colorLayout.setOrientation(LinearLayout.VERTICAL);
            dialoglayout.addView(colorLayout);

            ColorPickerView colorPicker = new ColorPickerView(this.getContext());

            LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17);
            colorParams.gravity = Gravity.CENTER;
            colorPicker.setLayoutParams(colorParams);
            colorLayout.addView(colorPicker);

            ValueBar valBar = new ValueBar(this.getContext());
            colorLayout.addView(valBar);
            colorPicker.addValueBar(valBar);

            SaturationBar satBar = new SaturationBar(this.getContext());
            colorLayout.addView(satBar);
            colorPicker.addSaturationBar(satBar);

            // "none" is not hex, and Color.parseColor would throw on "#none". So the picker is
            // only seeded when a real color is stored, and setOldCenterColor gets that same color.
            if (!prefs.getString(key, defaultColor).equals(noneValue)) {
                colorPicker.setColor(Color.parseColor("#"
                        + prefs.getString(key, defaultColor)));
                colorPicker.setOldCenterColor(colorPicker.getColor());
            }

            AlertDialog.Builder b = new AlertDialog.Builder(this.getContext());
            b.setView(dialoglayout);
            b.setTitle(this.getContext().getResources().getString(R.string.color_title))
                    .setPositiveButton(android.R.string.ok, new ColorPickerSaveListener(ColorPickerPreference.this, swt, colorPicker));

            swt.setOnCheckedChangeListener(new ColorPickerVisibilityListener(ColorPickerPreference.this, colorLayout));


            // The switch listener is attached before this, so checking the switch here also
            // reaches it. The picker layout is hidden explicitly as well.
            if (prefs.getString(key, defaultColor).equals(noneValue)) {
                swt.setChecked(true);
                colorLayout.setVisibility(View.GONE);
            }

            Dialog colordialog = b.create();
            colordialog.show();
            super.onClick();
        }
	}

}
