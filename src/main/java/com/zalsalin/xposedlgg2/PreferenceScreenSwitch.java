/*
 * Preference screen activity that puts a master on/off switch in the action bar, stored under the
 * screen's own key. It enables or disables the screen's settings from that switch, the premium
 * state and the aosp_alert flag. onStart does the setup once: it loads the condensed fonts, reads
 * shared preferences into static fields, collects every leaf preference and the ones initially
 * disabled, builds a header above the list, and applies setEnablePreference before restyling
 * titles. Static accessors expose the private switch state and preference lists to listener
 * classes, which can call setEnablePreference again later. addRebootButton depends on the header
 * that onStart creates.
 */
package com.zalsalin.xposedlgg2;

import android.app.ActionBar;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.PrefSwitchListener;
import unnamed.PremiumActivity;
import unnamed.RestartZygoteClickListener;

public class PreferenceScreenSwitch extends PremiumActivity
{
	protected Switch masterSwitch; // Declare on/off switch
	/**
	 * Header text, which addRebootButton replaces with the reboot notice.
	 */
	protected TextView headerText;
	protected boolean showHeader = true; // Whether the header is added to the list
	private boolean switchChecked; // For storing switch state. Same as key=true/false
	protected Typeface robotoCondensedBold;
	protected Typeface robotoCondensedLight;
	protected Typeface robotoCondensedRegular;
	/**
	 * Vertical layout that holds headerText first, so the reboot button is inserted at index 1
	 * below it.
	 */
	protected LinearLayout headerLayout;
	private String keyName;
	private ArrayList premiumPrefs2 = new ArrayList(); // Prefs that are locked until premium is unlocked
	private ArrayList allPrefs2 = new ArrayList(); // All prefs defined for the activity
	PreferenceActivity activity = this; // Current class reference
	/**
	 * Static, so every instance shares the store last assigned in onStart.
	 */
	public static SharedPreferences sharedPreferences;
	/**
	 * Re-read on each onStart and consulted by setEnablePreference to limit settings to
	 * allowedKeys.
	 */
	protected static boolean aospAlert = false;
	
	/**
	 * Guards addRebootButton so that repeated calls add only one button.
	 */
	private boolean rebootButtonAdded = false;
	
	// Keys that stay usable when the AOSP alert is set
	private static final String[] allowedKeys = { "nav_stat_color", "transparency_value", "use_stat_vals", "nav_bar_color",
			"transparency_nav_bar_value", "only_blackandwhite", "button_color", "glow_color", "transparent_status_bar", "show_shadows", "white_keys",
			"mod_system_bar_icons", "show_shadows_inapps", "use_stat_vals", "add_menu_overflow", "allow_all_rotations", "disable_nav_bar",
			"nav_bar_height", "button_positions", "button_position_1", "button_position_2",	"button_position_3",
			"clock_format", "date_format", "hide_clock", "center_clock", "hide_battery_icon", "hide_carrier_label", "peek_system_icons",
			"hide_data_when_wifi", "hide_nfc", "hide_gps_icon", "hide_headset", "hide_alarm", "hide_bluetooth", "hide_volume",
			"volume_music_controls", "volume_up_longpress", "volume_down_longpress", "volume_up_longpress_land",
			"volume_down_longpress_land", "brightness_control_statusbar", "pref_app_test", "hide_noti_ime_switcher",
			"knock_off"};

	
	/**
	 * These static accessors give outside code, such as the listeners, read and write access to
	 * private state.
	 */
	public static String getKeyName(PreferenceScreenSwitch item) {
		return item.keyName;
	}
	
	public static ArrayList getPremiumPrefsList(PreferenceScreenSwitch item) {
		return item.premiumPrefs2;
	}
	
	public static ArrayList getAllPrefsOf(PreferenceScreenSwitch item) {
		return item.allPrefs2;
	}
	
	/**
	 * Applies the regular condensed typeface to every child of the group, nested groups included,
	 * by descending recursively. Only leaves found directly in the given group are returned; the
	 * lists from nested calls are discarded, and the root group itself is not restyled.
	 */
	private ArrayList styleAndCollectPrefs(Object prefs) {
        ArrayList<Preference> myPrefs = new ArrayList<Preference>();
        // The exact class comparison means subclasses of PreferenceCategory or PreferenceScreen
        // are treated as leaves, and a non-group argument gives an empty list.
        if (prefs.getClass() == PreferenceCategory.class || prefs.getClass() == PreferenceScreen.class) {
            int lenCategories = ((PreferenceGroup) prefs).getPreferenceCount();
            for (int i = 0; i < lenCategories; i++) {
                if (((PreferenceGroup) prefs).getPreference(i).getClass() == PreferenceCategory.class || ((PreferenceGroup) prefs).getPreference(i).getClass() == PreferenceScreen.class) {
	                applyTypeface(((PreferenceGroup) prefs).getPreference(i), robotoCondensedRegular);
                    styleAndCollectPrefs(((PreferenceGroup) prefs).getPreference(i));
                } else {
                	Preference pref = ((PreferenceGroup) prefs).getPreference(i);
                	myPrefs.add(pref);
                	applyTypeface(pref, robotoCondensedRegular);                	
                }
            }            	
        }
        return myPrefs;
	}
	
	public static void setSwitchChecked(PreferenceScreenSwitch item, boolean value) {
		item.switchChecked = value;
	}

	public static boolean isSwitchChecked(PreferenceScreenSwitch item) {
		return item.switchChecked;
	}
	
	public static ArrayList getAllPrefs(Object prefs) { // For recursing into preference screen tree and finding all prefs. Called from onStart
        ArrayList<Preference> myPrefs = new ArrayList<Preference>();
        // Uses the same exact-class group test as styleAndCollectPrefs; leaves are returned in
        // depth-first order of the tree.
        if (prefs.getClass() == PreferenceCategory.class || prefs.getClass() == PreferenceScreen.class) {
            int lenCategories = ((PreferenceGroup) prefs).getPreferenceCount();
            for (int i = 0; i < lenCategories; i++) {
                if (((PreferenceGroup) prefs).getPreference(i).getClass() == PreferenceCategory.class || ((PreferenceGroup) prefs).getPreference(i).getClass() == PreferenceScreen.class) {
                	myPrefs.addAll(getAllPrefs(((PreferenceGroup) prefs).getPreference(i)));		                                    
                } else {
                	Preference pref = ((PreferenceGroup) prefs).getPreference(i);
                	myPrefs.add(pref);
                }
            }            	
        }
        return myPrefs;
	}
	
	public static ArrayList getPremiumPrefs(Object prefs) { // For recursing into preference screen tree and finding only premium locked prefs. Called from onStart
        ArrayList<Preference> myPrefs = new ArrayList<Preference>();
        if (prefs.getClass() == PreferenceCategory.class || prefs.getClass() == PreferenceScreen.class) {
            int lenCategories = ((PreferenceGroup) prefs).getPreferenceCount();
            for (int i = 0; i < lenCategories; i++) {
                if (((PreferenceGroup) prefs).getPreference(i).getClass() == PreferenceCategory.class || ((PreferenceGroup) prefs).getPreference(i).getClass() == PreferenceScreen.class) {
                	myPrefs.addAll(getPremiumPrefs(((PreferenceGroup) prefs).getPreference(i)));		                                    
                } else {
                	Preference pref = ((PreferenceGroup) prefs).getPreference(i);
                	// Premium status is read off the enabled flag at call time, so a preference
                	// disabled in the XML counts as locked, and this must run before anything
                	// changes enabled states.
                	if (!pref.isEnabled()) {
                	    myPrefs.add(pref);
                	}
                }
            }            	
        }
        return myPrefs;
	}
	
	/**
	 * Each preference is handled in turn. If it is locked and premium is false, it is disabled.
	 * Otherwise, when aosp_alert is on and the key is non-empty, a key outside allowedKeys is
	 * disabled and an allowed key follows switchFlip; everything else follows switchFlip. For
	 * example, with aosp_alert on and the switch on, "hide_nfc" is enabled, while a key not in the
	 * list stays disabled.
	 */
	public static void setEnablePreference(ArrayList allPrefs, ArrayList premiumPrefs, Boolean premium, boolean switchFlip) {
        if (SettingsActivity.isDebugMode()) Log.i("Set prefs", "Premium set to: " + premium.toString() + "; Flip to: " + switchFlip + ";");
        for (Preference pref : (ArrayList<Preference>) allPrefs) {
            // The premium lock takes precedence over both the switch and the AOSP filter.
            if (premiumPrefs.contains(pref) && !premium) {
                pref.setEnabled(false);
            } else {
                // Preferences without a key skip the filter and simply follow the switch.
                if (aospAlert && pref != null && pref.getKey() != null && !pref.getKey().equals("")) {
                    if (!Arrays.asList(allowedKeys).contains(pref.getKey())) {
                        pref.setEnabled(false);
                        Log.i("Pref disabled:", pref.getKey());
                    }
                    else {
                        pref.setEnabled(switchFlip);
                    }
                }
                else {
                    pref.setEnabled(switchFlip);
                }
            }
        }
	}
	
	/**
	 * Rebuilds the title and summary as spannables from their plain string form, so any earlier
	 * spans are replaced by one span over the full text; a null title or summary is left
	 * untouched.
	 */
	protected void applyTypeface(final Preference pref, final Typeface typeface) {
        final CustomTypefaceSpan span = new CustomTypefaceSpan("", typeface);
        Log.i("Screen", "Title = " + pref.getTitle());
        if (pref.getTitle() != null) {
            SpannableStringBuilder title = new SpannableStringBuilder(pref.getTitle()
                    .toString());
            title.setSpan(span, 0, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            pref.setTitle(title);
        }
        if (pref.getSummary() != null) {
            SpannableStringBuilder  summary = new SpannableStringBuilder(
                    pref.getSummary().toString());
            summary.setSpan(span, 0, summary.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            pref.setSummary(summary);
        }
    }
	
	/**
	 * Must be called after onStart, since it uses the headerLayout and headerText created there.
	 * The header text becomes the reboot_device message, and a full-width button wired to
	 * RestartZygoteClickListener goes below it.
	 */
	public void addRebootButton() // Adds a "Reboot" button to the header
	{
	    if (!rebootButtonAdded)
	    {
    	    rebootButtonAdded = true;
    	    Button rebootButton = new Button(headerLayout.getContext());
    	    headerText.setPadding(0,20,0,20);
    	    rebootButton.setText(this.getResources().getString(R.string.tutorial_step_4_act));
    	    rebootButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	    rebootButton.setOnClickListener(new RestartZygoteClickListener(this));
    	    headerText.setText(this.getResources().getString(R.string.reboot_device));
    	    headerText.setGravity(Gravity.CENTER);
    	    headerLayout.addView(rebootButton, 1);
	    }
	}
	
	/**
	 * Span that applies a given Typeface object directly, where TypefaceSpan only takes a family
	 * name; the empty family passed to super goes unused because both update methods are
	 * overridden.
	 */
	static class CustomTypefaceSpan extends TypefaceSpan {
        private final Typeface typeface;

        public CustomTypefaceSpan(String family, Typeface type) {
            super(family);
            typeface = type;
        }

        private static void applyTypefaceToPaint(Paint p, Typeface tf) {
            Typeface old = p.getTypeface();
            int oldStyle = old == null ? 0 : old.getStyle();
            // Style bits the old typeface had but the new one lacks are faked. An old BOLD (1)
            // with a NORMAL (0) font gives needed 1 and fake bold; an old BOLD_ITALIC (3) with a
            // BOLD (1) font gives needed 2 and a -0.25 skew.
            int needed = oldStyle & ~tf.getStyle();

            if ((needed & Typeface.BOLD) != 0) {
                p.setFakeBoldText(true);
            }
            if ((needed & Typeface.ITALIC) != 0) {
                p.setTextSkewX(-0.25f);
            }
            
            p.setTypeface(tf);
        }

        /**
         * Applied both when drawing and when measuring, so text is measured with the same font it
         * is drawn in.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            applyTypefaceToPaint(ds, typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyTypefaceToPaint(paint, typeface);
        }
    }

    @Override
	public void onStart()
	{
		super.onStart();		
		
        // Fonts are loaded from assets on every onStart, before the one-time guard below.
        robotoCondensedBold = Typeface.createFromAsset(getAssets(), "RobotoCondensed-Bold.ttf");
        robotoCondensedLight = Typeface.createFromAsset(getAssets(), "RobotoCondensed-Light.ttf");
        robotoCondensedRegular = Typeface.createFromAsset(getAssets(), "RobotoCondensed-Regular.ttf");

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Read on every onStart, so a change to aosp_alert applies to any later
		// setEnablePreference call.
		aospAlert = sharedPreferences.getBoolean("aosp_alert", false);
        // Setup runs once per activity instance; later onStart calls, made after the switch
        // exists, skip it.
        if(masterSwitch == null) // Switch not created yet
		{
			masterSwitch = new Switch(this); // Create new Switch object
			// The preference screen must already be set when onStart runs, since its key is read
			// here; a screen without a key gets no switch in the action bar.
			this.keyName = this.getPreferenceScreen().getKey(); // Get the key of preference screen like general_settings etc, assign to keyName
            activity = this;
			
			switchChecked = true; // Default state when the screen has no key
			if(this.keyName != null) // if this.keyName is not null
				{
					// The default is false, so a screen whose key has never been saved starts
					// switched off and, when showHeader is on, with its settings disabled.
					switchChecked = sharedPreferences.getBoolean(this.keyName, false); // If value of key was true it is assigned to SwitchChecked
					Log.i("Switch","keyname = " + this.keyName);
					Log.i("Switch","checked = " + switchChecked);
					masterSwitch.setChecked(switchChecked); // Reflect the stored state on the switch
					Log.i("aa", sharedPreferences.getAll().toString()); // Print all prefs to console
					// Adds 30 pixels of end padding to the switch.
					masterSwitch.setPaddingRelative(0, 0, 30, 0);
					masterSwitch.setOnCheckedChangeListener(new PrefSwitchListener(this)); // This handles the check/uncheck event and enables/disables prefs if switch tapped
					getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM); // Show the switch in the action bar
					getActionBar().setCustomView(masterSwitch, new ActionBar.LayoutParams(
							// Place toggle switch at the end, vertically centered
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT,
							Gravity.END | Gravity.CENTER_VERTICAL));
				}
            // The premium list must be taken before setEnablePreference below changes enabled
            // flags, or every preference disabled by the switch would be counted as locked.
            premiumPrefs2 = getPremiumPrefs(this.getPreferenceScreen());
			allPrefs2 = getAllPrefs(this.getPreferenceScreen());
			
			headerText = new TextView(this);
	        headerLayout = new LinearLayout(this);
			headerLayout.setOrientation(LinearLayout.VERTICAL);
			headerLayout.addView(headerText);
			if(showHeader) // Whether the header is shown on the screen
				{
					// When showHeader is false, no header is added and setEnablePreference is not
					// called here, so preferences keep their enabled state from the XML.
					getListView().addHeaderView(headerLayout); // Put header on top of screen
					setEnablePreference(allPrefs2, premiumPrefs2, SettingsActivity.isPremium(), switchChecked);
				}			
		    // Styling comes last, and its return value is not used.
		    styleAndCollectPrefs(this.getPreferenceScreen());
		}
	}
}
