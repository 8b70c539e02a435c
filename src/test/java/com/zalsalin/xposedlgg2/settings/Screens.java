/*
 * Helpers that every settings test shares. The state they rely on lives in Robolectric: the
 * application, its package manager shadow, the main looper and the record of sent broadcasts. open
 * builds a screen through its full lifecycle and runs the looper. click, row and headerHasButton
 * work on the preference list the way a user would. click matches adapter items by identity, so
 * positions include any header rows. find walks a view tree depth first. sent scans broadcasts
 * from newest to oldest and throws when none match, so calling it also works as an assertion.
 */
package com.zalsalin.xposedlgg2.settings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens settings screens and works their rows as a user does.
 */
final class Screens {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private Screens() {
    }

    static <T extends Activity> T open(Class<T> screen) {
        // A fixed ANDROID_ID is stored before every screen is built.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "3f8a61c2d95b0e47");
        // setup drives the activity through create, start, resume and visible before it is
        // returned.
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** Installs a package with one launcher activity, as the package manager then lists it. */
    static void install(String packageName, String activity, CharSequence label) {
        // The label goes on the ApplicationInfo, so the package manager reports it as the app's
        // name.
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        app.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        ActivityInfo info = new ActivityInfo();
        info.packageName = packageName;
        info.name = activity;
        info.exported = true;
        info.applicationInfo = app.applicationInfo;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        // The MAIN/LAUNCHER filter makes launcher queries resolve to this activity.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(new ComponentName(packageName, activity), launcher);
    }

    /** Runs what the main looper has, frames included. */
    static void idle() {
        // This advances the looper clock by 100 ms, so tasks delayed up to that long run; longer
        // delays stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the row that shows the preference. */
    static void click(PreferenceActivity activity, String key) {
        Preference pref = activity.findPreference(key);
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Header rows never match by identity, so i ends up as the row's full adapter
            // position.
            if (adapter.getItem(i) == pref) {
                // A fresh row view is built for the click; position and id come from the adapter,
                // as a real tap would supply them.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        // Keys with no row in this list, such as preferences on another screen, fail here.
        throw new AssertionError("no row for " + key);
    }

    /** The row view of a preference, bound as the list binds it. */
    static View row(PreferenceActivity activity, String key) {
        // With a null convertView the preference builds a new bound view that is not attached to
        // the list.
        return activity.findPreference(key).getView(null, activity.getListView());
    }

    /** Whether the list header holds a button with this text. */
    static boolean headerHasButton(PreferenceActivity activity, String text) {
        ListView list = activity.getListView();
        // With a header present, adapter position 0 is the first header view.
        return list.getHeaderViewsCount() > 0 && find(list.getAdapter().getView(0, null, list), Button.class, text) != null;
    }

    /** The first view of this type below root, and with this text unless text is null. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // A non-null text requires the type to be a TextView or a subclass of it, such as Button;
        // otherwise the cast fails.
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The last broadcast with this action. */
    static Intent sent(String action) {
        List<Intent> intents = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Broadcasts build up over a test, so scanning backward returns the newest one and ignores
        // earlier sends of the same action.
        for (int i = intents.size() - 1; i >= 0; i--) {
            if (action.equals(intents.get(i).getAction())) {
                return intents.get(i);
            }
        }
        throw new AssertionError("nothing sent as " + action);
    }
}
