/*
 * Builds the navigation bar settings screen and handles picking a custom button image. On start it
 * inflates the preference XML once and attaches change listeners to leaf preferences. On API
 * levels above 17 it also shapes the button-position entries to the chosen face-button count and
 * writes a matching combination string into system settings. A picked image returns through
 * onActivityResult with request code 100. There it is decoded at a reduced sample size, scaled to
 * 170x127, tinted black for the preference icon and saved as a PNG named after the current button
 * key. The receiver registered in onStart is unregistered in onStop, so those calls stay paired.
 */
package com.zalsalin.xposedlgg2.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.util.Log;

import com.zalsalin.xposedlgg2.PreferenceScreenSwitch;
import com.zalsalin.xposedlgg2.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import unnamed.ButtonImageChangedReceiver;
import unnamed.NavigationButtonCountListener;
import unnamed.NavigationChangeListener;

public class NavigationSettings extends PreferenceScreenSwitch {

    /**
     * Static, so the very object registered in onStart is the one unregistered in onStop, even
     * across instances.
     */
    private static BroadcastReceiver imageChangeReceiver = new ButtonImageChangedReceiver();
    /**
     * Key of the button preference whose image is being picked. onActivityResult uses it both to
     * find the preference and to name the saved file, so setCurrentButtonKey must run before the
     * picker result arrives.
     */
    private static String currentButtonKey;
    /**
     * Opens the image stream twice. The first pass, with inJustDecodeBounds, only fills outWidth
     * and outHeight. The second decodes pixels at a power-of-two inSampleSize. Throws
     * FileNotFoundException when the URI cannot be opened.
     */
    private Bitmap decodeScaledBitmap(Uri uriImage) throws FileNotFoundException {

        int insampleSize = 1;
        int reqWidth = 170;
        int reqHeight = 127;

        // Bitmap is decoded with BitmapFactory.Options, which provides insampleSize parameter
        //Getting bounds
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getContentResolver().openInputStream(uriImage), null, bounds);

        int width = bounds.outWidth;
        int height = bounds.outHeight;

        //Get insampleSize (2^X)
        while ((width / 2  >= reqWidth) || (height / 2  >= reqHeight)) {
            width /= 2;
            height /= 2;
            insampleSize *= 2;
        }

        //return Bitmap scaled
        BitmapFactory.Options resized = new BitmapFactory.Options();
        resized.inSampleSize = insampleSize ;
        resized.inDensity = 480;
        return BitmapFactory.decodeStream(getContentResolver().openInputStream(uriImage), null, resized);
    }
	
	/**
	 * Used by onStart to reach a content resolver for the Settings.System reads and writes.
	 */
	public static Context getAppContext() {
		return context;
	}

    public static void setCurrentButtonKey(String key) {
        currentButtonKey = key;
    }
    
    /**
     * Walks the preference tree depth first. Screens and categories are matched by exact class, so
     * subclasses of either fall to the leaf branch. Each leaf whose key lacks button_position_
     * gets its own NavigationChangeListener, bound to this activity and the base context.
     */
    @SuppressLint("NewApi")
	protected void styleAndCollectPrefs(Object preference){
    	String key = "";
    	    	
    	if (preference.getClass() == PreferenceScreen.class) {
    		PreferenceScreen prefscn = (PreferenceScreen) preference;
    		int count = prefscn.getPreferenceCount();
    		for (int i = 0; i < count; i++)
    			styleAndCollectPrefs(prefscn.getPreference(i));
    	}
    	else if (preference.getClass() == PreferenceCategory.class) {
   			PreferenceCategory prefcat = (PreferenceCategory) preference;
   			int count = prefcat.getPreferenceCount();
    		for (int i = 0; i < count; i++)
    			styleAndCollectPrefs(prefcat.getPreference(i));
    	}
    	else {
    		PreferenceManager.getDefaultSharedPreferences(this);
    		Preference pref = (Preference) preference;
				
			Context context = getBaseContext();
			
			if (pref.getClass() == PreferenceCategory.class)
				((PreferenceCategory) pref).getPreferenceCount();
			
    		key = pref.getKey();
			// Button-position entries keep no change listener from this walk.
			if(!key.contains("button_position_")) {
				pref.setOnPreferenceChangeListener(new NavigationChangeListener(this, context));
			}
    	}	
	}
    
    /**
     * Writes the bitmap as a PNG into the app's files directory under the given name. PNG is
     * lossless, so the quality value 100 has no effect. Returns false and logs if opening,
     * compressing or closing throws.
     */
    public boolean saveBitmap(Bitmap image, String key) {
        boolean success = true;
        try {
            FileOutputStream fos = openFileOutput(key, Context.MODE_WORLD_READABLE);

            image.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.close();
        } catch (Exception e) {
            Log.e("saveToInternalStorage()", e.getMessage());
            success = false;
        }
        return success;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("NavigationSettings", "request code: " + requestCode);
        Log.i("NavigationSettings", "resultCode code: " + resultCode);

        // Only request code 100 is handled; any other code does nothing beyond the super call and
        // the logging.
        switch(requestCode) {
            case(100):
            {
                if(resultCode == Activity.RESULT_OK) {
                    Log.i("NavigationSettings", "ButtonKey = " + currentButtonKey);
                    Uri imageUri = data.getData();
                    Bitmap image = null;
                    // A missing file leaves image null, which the else branch below logs.
                    try {
                        image = decodeScaledBitmap(imageUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (image != null) {
                        // Stretches the sampled bitmap to exactly 170x127 without keeping its
                        // aspect ratio. Example: a 960x1280 portrait image samples down to 120x160
                        // (size 8), then is stretched to 170x127.
                        image = Bitmap.createScaledBitmap(image, 170, 127, true);
                        Drawable d = new BitmapDrawable(getResources(), image);

                        // SRC_ATOP with black keeps the image's alpha but paints every visible
                        // pixel black, giving a silhouette. The tint applies only to this
                        // drawable; the bitmap saved below stays untinted.
                        d.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
                        Preference p = findPreference(currentButtonKey);
                        p.setIcon(d);
                        // Saves before broadcasting so receivers find the new file, and only a
                        // saved file is announced.
                        boolean saved = saveBitmap(image, currentButtonKey + ".png");
                        Intent i = new Intent();
                        i.setAction("ACTION_CHANGE_BUTTON_IMAGE");
                        if (saved) sendBroadcast(i);

                    } else {
                        Log.e("NavigationSettings", "Image not found");
                    }
                }
            }
        }
    }

    /**
     * Order matters here. Preferences must be inflated before styleAndCollectPrefs walks them and
     * before the findPreference lookups. The null check stops a restart from adding the same
     * preferences twice.
     */
    @Override
    public void onStart() {
    	this.getActionBar().setDisplayHomeAsUpEnabled(true);
    	
    	if (getPreferenceScreen() == null) {
    		addPreferencesFromResource(R.xml.pref_navigation_bar);
    	}

        IntentFilter filter = new IntentFilter("ACTION_BUTTON_IMAGE_CHANGED");
        registerReceiver(imageChangeReceiver, filter);
    	styleAndCollectPrefs(getPreferenceScreen());
    	
        super.onStart();
        // On API 17 and below, or when there is no count list, the else branch instead removes the
        // fifth position and the count list.
        if(Build.VERSION.SDK_INT > 17 && findPreference("number_of_face_buttons") != null) {
            findPreference("number_of_face_buttons").setOnPreferenceChangeListener(new NavigationButtonCountListener(this));
            String numberOfButtons;
            // getEntry gives the displayed label of the selected value, which is parsed as an
            // integer below. With no selection it falls back to 3.
            if((numberOfButtons = (String) ((ListPreference)findPreference("number_of_face_buttons")).getEntry()) == null) {
                numberOfButtons = "3";
            }
            // Enables positions 4 and 5 to match the count and stores the button order for it; for
            // example, 4 gives Back|Home|Menu|Notification. A count outside 3 to 5 changes
            // nothing.
            switch(Integer.parseInt(numberOfButtons)) {
                case 3:
                    findPreference("button_position_4").setEnabled(false);
                    findPreference("button_position_5").setEnabled(false);
                    Settings.System.putString(getAppContext().getContentResolver(),
                            "button_combination",
                            "Back|Home|Menu|");
                    break;
                case 4:
                    findPreference("button_position_4").setEnabled(true);
                    findPreference("button_position_5").setEnabled(false);
                    Settings.System.putString(getAppContext().getContentResolver(),
                            "button_combination",
                            "Back|Home|Menu|Notification");
                    break;
                case 5:
                    findPreference("button_position_4").setEnabled(true);
                    findPreference("button_position_5").setEnabled(true);
                    Settings.System.putString(getAppContext().getContentResolver(),
                            "button_combination",
                            "Back|Home|Menu|Notification|QMemo");
                default:
                    break;

            }
            if(findPreference("four_button_layout") != null) {
                // With aosp_alert set, positions 4 and 5 and both layout controls are removed
                // outright.
                if(sharedPreferences.getBoolean("aosp_alert", false)) {
                    ((PreferenceGroup) findPreference("button_positions")).removePreference(findPreference("button_position_5"));
                    ((PreferenceGroup) findPreference("button_positions")).removePreference(findPreference("button_position_4"));
                    getPreferenceScreen().removePreference(findPreference("four_button_layout"));
                    getPreferenceScreen().removePreference(findPreference("number_of_face_buttons"));
                } else if(Settings.System.getString(getAppContext().getContentResolver(), "button_combination") != null) {
                    findPreference("button_position_4").setDependency(null);
                    getPreferenceScreen().removePreference(findPreference("four_button_layout"));

                } else {
                    // Special case here -- remove number of face buttons
                    getPreferenceScreen().removePreference(findPreference("number_of_face_buttons"));
                    ((PreferenceGroup) findPreference("button_positions")).removePreference(findPreference("button_position_5"));
                    // The four-button checkbox maps to navigation_bar_edit 3 when checked and 1
                    // when not.
                    if(((CheckBoxPreference) findPreference("four_button_layout")).isChecked())
                        Settings.System.putInt(getAppContext().getContentResolver(), "navigation_bar_edit", 3);
                     else
                        Settings.System.putInt(getAppContext().getContentResolver(), "navigation_bar_edit", 1);

                }

            }
        } else {
            // Both lookups are checked first, since either preference may already be absent.
            if(findPreference("button_position_5") != null && findPreference("number_of_face_buttons") != null) {
                ((PreferenceGroup) findPreference("button_positions")).removePreference(findPreference("button_position_5"));
                getPreferenceScreen().removePreference(findPreference("number_of_face_buttons"));
            }
        }

    }
    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(imageChangeReceiver);
    }
}
