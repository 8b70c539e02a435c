/*
 * App chooser for a volume key preference. After the parent class saves the chosen URI, it
 * broadcasts ACTION_PREF_VOLUME_KEY_CHANGE carrying the URI and the preference key, and logs both.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalsalin.xposedlgg2.VolumeListPreference;

public class VolumeKeyNotifier extends AppChooserPreference {

    final VolumeListPreference preference;

    public VolumeKeyNotifier(VolumeListPreference volumeListPreference, Context context, String key) {
        super(context, key);
        preference = volumeListPreference;
    }

    @Override
    public void saveUri(String uri) {
        // The parent save runs first, so the stored value is in place before the broadcast goes
        // out.
        super.saveUri(uri);

        Intent intent = new Intent();
        intent.setAction("ACTION_PREF_VOLUME_KEY_CHANGE");
        intent.putExtra("EXTRA_KEY_VALUE", uri);
        intent.putExtra("EXTRA_KEY_NAME", preference.getKey());
        // broadcast notification that the button changed
        Log.i("ACTION_PREF_KEY_CHANGE", "EXTRA_KEY_BUTTON");
        Log.i("EXTRA_KEY_NAME", preference.getKey());
        Log.i("EXTRA_KEY_VALUE", uri);
        context.sendBroadcast(intent);

    }
}
