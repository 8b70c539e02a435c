/*
 * A list preference that opens its own single-choice dialog: the entries plus one extra item for
 * choosing from the application list. Choices go to a VolumeChoiceListener built with the
 * preference and the combined labels. That listener can save through setSelectedValue and read the
 * context through getPreferenceContext. Saving writes the value to the default shared preferences
 * and broadcasts the key and value.
 */
package com.zalsalin.xposedlgg2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;

import unnamed.VolumeChoiceListener;

public class VolumeListPreference extends ListPreference
{
    private Context context;

    private Dialog dialog;

    private SharedPreferences preferences;

    public static Context getPreferenceContext(VolumeListPreference volumeListPreference)
    {
        return volumeListPreference.context;
    }

    public VolumeListPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    public CharSequence[] concatenateEntries(CharSequence[] entries, CharSequence[] extraEntries)
    {
        // The result holds entries followed by extraEntries, with length equal to the sum of both.
        int entriesLen = entries.length;
        int extraEntriesLen = extraEntries.length;
        String[] combined = new String[entriesLen + extraEntriesLen];
        System.arraycopy(entries, 0, combined, 0, entriesLen);
        System.arraycopy(extraEntries, 0, combined, entriesLen, extraEntriesLen);
        return combined;
    }

    // Returns the 1-based position of the stored value, or the given index if it is not found
    private int findValueIndex(int index)
    {
        // "0" means nothing chosen and makes the result 0, so onClick passes -1 and no item is
        // checked.
        String value = preferences.getString(this.getKey(), "0");
        Log.i("## VolList: ##", value);
        if (!value.equals("0"))
        {
            // Example: with 3 entry values plus the extra item, a stored value equal to the second
            // entry value returns 2 (checked item 1); an unmatched value returns 4 (checked item
            // 3, the extra item).
            int position = 1;
            for (CharSequence v : this
                    .getEntryValues())
            {
                if (v.equals(value))
                    return position;
                position++;
            }
        }
        else
            index = 0;
        return index;
    }

    private void saveValue(String value)
    {
        // set preference
        SharedPreferences.Editor e = preferences.edit();
        e.putString(getKey(), value);
        // commit writes synchronously, so the value is stored before the broadcast goes out.
        e.commit();
        // broadcast the change
        Intent intent = new Intent();
        // The broadcast carries the new value and the preference key, so receivers know which key
        // changed.
        intent.setAction("ACTION_PREF_VOLUME_KEY_CHANGE");
        intent.putExtra("EXTRA_KEY_VALUE", value);
        intent.putExtra("EXTRA_KEY_NAME", getKey());
        Log.i("ACTION_PREF_KEY_CHANGE", "EXTRA_KEY_BUTTON");
        context.sendBroadcast(intent);
    }

    public static void setSelectedValue(VolumeListPreference volumeListPreference, String value)
    {
        volumeListPreference.saveValue(value);
    }

    @Override
    protected void onClick()
    {
        // Entry labels plus the extra application-list item; its index is entries.length.
        CharSequence[] choices = concatenateEntries(this.getEntries(),
                new CharSequence[]{getContext().getResources().getString(
                        R.string.choose_from_application_list)});
        // Passing choices.length makes an unmatched stored value select the last choice after
        // subtracting 1.
        int checkedItem = this.findValueIndex(choices.length) - 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getResources().getString(R.string.select_long_press));
        builder.setSingleChoiceItems(choices, checkedItem, new VolumeChoiceListener(this, choices));
        builder.setNegativeButton(android.R.string.cancel, null);
        dialog = builder.create();
        dialog.show();
    }
}
