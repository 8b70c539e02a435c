/*
 * Stores an app or shortcut choice as an intent URI string under a key in the default shared
 * preferences, and turns such URIs into display labels. Constructing one reads the stored URI into
 * the static cachedLabel. It then creates an AppChooserDialog bound to itself and adds it to the
 * activity's fragment manager, which shows the dialog; the dialog later calls saveIntent.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zalsalin.xposedlgg2.R;

import java.net.URISyntaxException;
import java.util.List;

public class AppChooserPreference {

    private SharedPreferences prefs;
    protected Context context;
    private String prefKey;
    boolean dirty = false;

    @SuppressLint("CommitPrefEdits")
    public AppChooserPreference(Context context, String key) {
        this.context = context;
        this.prefKey = key;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);

        cachedLabel = resolveLabel(context, prefs.getString(key, ""));

        // The context must be an Activity, because the dialog is added through its fragment
        // manager under the tag from getStorageKey.
        AppChooserDialog dialog = AppChooserDialog.newInstance();
        dialog.setChooser(this);
        ((Activity) context).getFragmentManager().beginTransaction().add(dialog, getStorageKey()).commit();
    }

    /**
     * Label of the stored choice, kept static so IntentListAdapter can tick the matching row; each
     * new instance overwrites it.
     */
    static CharSequence cachedLabel;
    public static CharSequence resolveLabel(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return context.getString(R.string.pref_shortcut_default);
        } else {
            Intent intent;
            try {
                intent = Intent.parseUri(uri, android.content.Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                return context.getString(R.string.pref_shortcut_default);
            }

            PackageManager pm = context.getPackageManager();

            List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
            // When no activity matches, the result is null rather than the default text. Otherwise
            // the first match's label is used, with ": " and the data string appended for data
            // schemes that begin with "http".
            if (activities.size() == 0) {
                return null;
            } else {
                ResolveInfo ri = activities.get(0);

                StringBuilder label = new StringBuilder();
                label.append(ri.loadLabel(pm));

                if (intent.getData() != null
                        && intent.getData().getScheme() != null
                        && intent.getData().getScheme().startsWith("http"))
                    label.append(": ").append(intent.getDataString());

                return label;
            }
        }
    }

    /**
     * For key "x" the tag is "app_chooser_x".
     */
    public String getStorageKey() {
        return "app_chooser_" + prefKey;
    }

    public void saveIntent(Intent intent) {
        // A null intent, as produced by the default row, is stored as an empty string, which
        // resolveLabel then shows as the default label.
        saveUri(intent == null ? "" : intent.toUri(Intent.URI_INTENT_SCHEME));
    }

    @SuppressLint("CommitPrefEdits")
	public void saveUri(String uri) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(prefKey, uri);
        editor.commit();
    }

}
