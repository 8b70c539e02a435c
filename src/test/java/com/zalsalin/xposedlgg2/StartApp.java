/*
 * Starts the settings activity from its launcher intent with a fixed ANDROID_ID and idles the main
 * looper. It then prints the title, the visible texts in the list header views, and the preference
 * tree with two spaces of indent per level. Last, it prints each dialog title shown and the class
 * of the next started activity. It asserts nothing, so it fails only if a step throws.
 */
package com.zalsalin.xposedlgg2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the settings app in Robolectric as the launcher does and prints what its screen shows.
 * Run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "3f8a61c2d95b0e47");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage("com.zalsalin.xposedlgg2")).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        System.out.println("== " + activity.getTitle());
        ListView list = activity.getListView();
        // The header views are taken to be the first children of the list.
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            printTexts(list.getChildAt(i));
        }
        printPrefs(activity.getPreferenceScreen(), "");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle());
        }
        System.out.println("started: " + shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Prints every visible TextView, buttons included, depth-first. Visibility is checked only on
     * TextViews, so a hidden ViewGroup is still searched.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Prints each preference as its title, plus " - summary" when there is a summary. "
     * (disabled)" is added only for disabled preferences that are not groups. Groups recurse with
     * two more spaces of indent.
     */
    private static void printPrefs(PreferenceGroup group, String indent) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference pref = group.getPreference(i);
            System.out.println(indent + pref.getTitle() + (pref.getSummary() == null ? "" : " - " + pref.getSummary())
                    + (pref.isEnabled() || pref instanceof PreferenceGroup ? "" : " (disabled)"));
            if (pref instanceof PreferenceGroup) {
                printPrefs((PreferenceGroup) pref, indent + "  ");
            }
        }
    }
}
