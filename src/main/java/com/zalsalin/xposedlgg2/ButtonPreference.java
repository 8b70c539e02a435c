/*
 * Edits one navigation button. The list value stored under the preference key is the short-press
 * action, and a separate string stored under the key plus "_long_press" is the long-press action.
 * The constructor builds a single-choice dialog of long-press commands, sets the icon from the
 * short-press value and sets a summary naming that value's command. The bound row wires its icon,
 * single-press and long-press areas to listeners. Saving a long-press value commits it and, for
 * the five position keys, broadcasts the change.
 */
package com.zalsalin.xposedlgg2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.ButtonChoiceClickListener;
import unnamed.ButtonPreferenceChangeListener;
import unnamed.ShowDialogClickListener;
import unnamed.ButtonClickListener;
import unnamed.ButtonImageClickListener;

public class ButtonPreference extends ListPreference {
    public  ButtonPreference(Context context) {
        super(context, null);
    }
    private Dialog dialog;
    private SharedPreferences prefs;
    private String[] buttonCommands;
    private String[] buttonValues;



    public static String LOAD_PREFIX = "load:";
    public static String INTENT_MARKER = "#Intent";

    /**
     * These static accessors expose private fields and helpers to the listeners created in the
     * constructor and in onBindView.
     */
    public static Dialog getDialogOf(ButtonPreference preference) {
        return preference.dialog;
    }

    public static Drawable getIconDrawableOf(ButtonPreference preference) {
        return preference.getIconDrawable();
    }

    public static Drawable loadIconOf(ButtonPreference preference, String value) {
        return preference.loadIcon(value);
    }

    public static void saveLongPressActionOf(ButtonPreference preference, Context context, String newValue) {
        preference.saveLongPressAction(context, newValue);
    }

    public static void showDialogOf(ButtonPreference preference, Bundle state) {
        preference.showDialog(state);
    }

    public static String[] getButtonCommandsOf(ButtonPreference preference) {
        return preference.buttonCommands;
    }

    public static String[] getButtonValuesOf(ButtonPreference preference) {
        return preference.buttonValues;
    }

    private Drawable getIconDrawable() {
        return loadIcon(getShortPressValue());
    }
    /**
     * The black SRC_ATOP color filter recolors every non-transparent pixel of the drawable black,
     * keeping only its alpha shape.
     */
    private Drawable loadIcon(String value) {
        Drawable drawable = G2Settings.loadKeyDrawable(getContext(), ""+value, getKey());
        drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }
    private String getLongPressCommand() {
        // based on the short-press value of this button, pull the associated command.

        return commandForValue(getShortPressValue());
    }

    /**
     * Relies on button_commands and button_values being aligned by index: a value found at index 3
     * of button_values yields button_commands[3]. The loop has no break, so a repeated value
     * yields its last match, and an unknown value yields "".
     */
    public String commandForValue(String value) {
        String[] commandList = getContext().getResources().getStringArray(R.array.button_commands);
        String[] valueList = getContext().getResources().getStringArray(R.array.button_values);
        String command = "";
        for(int i = 0; i < valueList.length; i++) {
            if (valueList[i].equals(value)) {
                command = commandList[i];
            }
        }
        return command;
    }

    /**
     * Unset keys read as "0". longPress picks the companion key, so for key "button_position_1"
     * the long-press value lives under "button_position_1_long_press".
     */
    private String getStoredValue(boolean longPress) {
        return prefs.getString(this.getKey()+(longPress ? "_long_press" :""),"0");
    }

    // Get current long-press value, used to pre-set the dialog modal.
    // If not an exact match, if it contains #Intent, it'll be the last entry.
    // Otherwise, just return the first entry.
    private int getLongPressIndex() {

        // An exact match in button_values returns its index, which is used as the checked row of
        // buttonCommands; that array starts with the button_commands entries.
        String value = getStoredValue(true);
        String[] values = getContext().getResources().getStringArray(R.array.button_values);
        int pos = 0;


        for(int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                pos = i;
                return pos;
            }
        }
        // The application-list entry is always the last element of buttonCommands, so a stored
        // intent value checks that row. Any other unmatched value falls back to row 0 and is
        // logged.
        if (value.contains("#Intent")) {
            pos = buttonCommands.length - 1;
            return pos;
        } else {
            Log.i("Current longpress", value);
        }

        return pos;
    }

    // look up the short-press value, use the corresponding item from button_commands as summary text value for the pref
    public  ButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // prefs must be set before getIconDrawable, which reads the stored short-press value
        // through it.
        ButtonPreference.this.prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        setIcon(getIconDrawable());
        String[] builtin = getContext().getResources().getStringArray(R.array.button_commands);
        String[] extra = getContext().getResources().getStringArray(R.array.button_commands_longpress);
        // With n built-in and m extra long-press commands, buttonCommands holds those n+m entries.
        // The split-view entry follows only if its package is installed, and the application-list
        // entry always comes last.
        String[] splitter = new String[] { "Launch SplitView" };
        String[] appLauncher = new String[] { getContext().getResources().getString(R.string.choose_from_application_list) };
        buttonValues= getContext().getResources().getStringArray(R.array.button_values);
        String[] combined = concatArrays(builtin,extra);

        if (isPackageInstalled("com.lge.splitwindow")) {
            combined = concatArrays(combined,splitter);
        }
        combined = concatArrays(combined,appLauncher);
        ButtonPreference.this.buttonCommands = combined;

        Log.i("Navs",this.getKey() + ": " + this.isEnabled());
        AlertDialog.Builder buttonChooser = new AlertDialog.Builder(getContext());
        buttonChooser.setTitle(getContext().getResources().getString(R.string.select_long_press));
        // buttonCommands has to be complete before this call, because getLongPressIndex uses its
        // last index for intent values.
        buttonChooser.setSingleChoiceItems(buttonCommands,getLongPressIndex(), new ButtonChoiceClickListener(ButtonPreference.this, context));
        buttonChooser.setNegativeButton(android.R.string.cancel,null);
        dialog = buttonChooser.create();
        // Only a known short-press value sets the summary. Otherwise the summary given in XML, if
        // any, stays.
        if (!getLongPressCommand().equals("")) {
            setSummary(getLongPressCommand());
        }
        setLayoutResource(R.layout.button_pref);

        this.setOnPreferenceChangeListener(new ButtonPreferenceChangeListener(ButtonPreference.this,ButtonPreference.this));
    }
    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that is the only
     * way this check returns false.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = getContext().getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
    /**
     * The value is committed before the broadcast is sent. Only the five position keys trigger a
     * broadcast; any other key is just saved.
     */
    private void saveLongPressAction(Context context,String newValue) {
        SharedPreferences.Editor editor = prefs.edit();
        // Written under the same companion key that getStoredValue(true) reads.
        editor.putString(getKey()+"_long_press", newValue);
        editor.commit();
        Intent intent = new Intent();
        if (this.getKey().equals("button_position_1") || this.getKey().equals("button_position_2") || this.getKey().equals("button_position_3") || this.getKey().equals("button_position_4") || this.getKey().equals("button_position_5")) {
            intent.setAction("ACTION_PREF_KEY_CHANGE");
            intent.putExtra("EXTRA_KEY_BUTTON_LONG", newValue);
            intent.putExtra("EXTRA_KEY_POSITION", this.getKey());
            Log.i("ACTION_PREF_KEY_CHANGE", "EXTRA_KEY_BUTTON");
            context.sendBroadcast(intent);
        }
    }
    private String getShortPressValue() {
        return getStoredValue(false);
    }
    /**
     * Returns a new array and modifies neither input. For example, an a1 of length 3 and an a2 of
     * length 1 give a result of length 4, with a2's element at index 3.
     */
    public String[] concatArrays(String[] a1, String[] a2) {
        int a1l = a1.length;
        int a2l = a2.length;

        String [] am = new String[a1l+a2l];
        System.arraycopy(a1, 0, am, 0, a1l);
        System.arraycopy(a2, 0, am, a1l, a2l);
        return am;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // A row whose key contains "_long_press" is still bound, with its listeners set below, but
        // it is hidden.
        if (getKey().contains("_long_press")) {
            view.setVisibility(View.GONE);
        }


        // The longpress and singlepress views come from the row layout set in the constructor. The
        // long-press label reuses the dialog's title text.
        TextView longpress = (TextView)view.findViewById(R.id.longpress);
        if ( longpress != null ) {
            longpress.setOnClickListener(new ShowDialogClickListener(ButtonPreference.this));
        }
        longpress.setText(getContext().getResources().getString(R.string.select_long_press));

        View singlepress = view.findViewById(R.id.singlepress);
        if ( singlepress != null ){
            singlepress.setOnClickListener(new ButtonClickListener(ButtonPreference.this));
        }
        final Context context = getContext();

        // android.R.id.icon is the standard icon view of a preference row, which shows the
        // drawable set with setIcon.
        ImageView buttonIcon = (ImageView)view.findViewById(android.R.id.icon);
        if (buttonIcon != null) {
            final String key = getKey();
            buttonIcon.setOnClickListener(new ButtonImageClickListener(ButtonPreference.this,context,key));
        }
    }


}
