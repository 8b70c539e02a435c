/*
 * Decides whether premium features are unlocked and sets the locale of the settings screen. A
 * device counts as premium if the hex part of the stored premiumKey matches a value derived from
 * the Android ID, or if its Android ID or telephony device ID appears in a fixed list.
 * activatePremium writes that key with the current day of year, and checkPremiumKey recomputes and
 * compares it. The static context and IDs are filled in by onCreate and onResume, so the static
 * checks need one of those to have run first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalsalin.xposedlgg2.PreferenceScreenSwitch;
import com.zalsalin.xposedlgg2.SettingsActivity;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class PremiumActivity extends PreferenceActivity {
    protected Button premiumButton;
    protected TextView premiumText;
    protected static ArrayList premiumPrefs = new ArrayList();
    protected ArrayList allPrefs = new ArrayList();
    protected static Context context;
    protected static String androidId;
    protected static String deviceId;

    private static final String allowedAndroidIds[] = {"0000000000000001", "0000000000000002", "0000000000000003", "0000000000000004", "0000000000000005"};
    private static final String allowedDeviceIds[] = {"000000000000001", "000000000000002"};

    /**
     * Returns true on a match in either list. deviceId is checked only when androidId is non-null.
     * A null androidId just logs and returns false.
     */
    protected static boolean isAuthorizedDevice() {
        if (androidId != null) {
            if (androidId != null) {
                for (String id : allowedAndroidIds) {
                    if (androidId.equals(id))
                        return true;
                }
            }
            if (deviceId != null) {
                for (String id : allowedDeviceIds) {
                    if (deviceId.equals(id))
                        return true;
                }
            }
        }
        else {
            Log.i("Android ID", "Has not been set");
        }

        return false;
    }

    protected static void activatePremium(String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("hasPremium", true);
        // Parses the Android ID as hex. A null or non-hex ID throws here.
        BigInteger id = new BigInteger(androidId, 16);
        BigInteger num = new BigInteger("744f29427d",16);
        // Multiplies the low 64 bits of both numbers. The long product wraps on overflow, and the
        // wrapped value is what gets encoded.
        Long keyMaker = id.longValue() * num.longValue();
        Calendar cal = Calendar.getInstance();
        // The key is the hex of the product, a dash, then the day of year, e.g. product 255 on day
        // 42 gives "ff-42". A negative product becomes 16 hex digits.
        String premiumKey = Long.toHexString(keyMaker) + "-" + cal.get(Calendar.DAY_OF_YEAR);
        editor.putString("premiumKey", premiumKey);
        editor.commit();
    }

    protected static boolean checkPremiumKey() {
        BigInteger id, num;
        Calendar cal;
        Long keyMaker;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String premiumKey = sharedPreferences.getString("premiumKey","");
        // With no stored key, split yields one part, so daysFromLastCheck stays 0.
        String[] parts = premiumKey.split("-");
        id = new BigInteger(androidId, 16);
        num = new BigInteger("744f29427d",16);
        keyMaker = id.longValue() * num.longValue();

        int daysFromLastCheck = 0;
        if (parts.length > 1) {
            cal = Calendar.getInstance();
            // E.g. a stored day of 40 read on day 45 gives 5. This value only feeds the debug log,
            // not hasKey. A non-numeric suffix makes parseInt throw.
            daysFromLastCheck = cal.get(Calendar.DAY_OF_YEAR) - Integer.parseInt(parts[1]);
        }

        boolean hasKey = false;

        // Only the hex part is compared, so the day suffix never affects acceptance.
        if (Long.toHexString(keyMaker).equals(parts[0])) {
            hasKey = true;
            if (SettingsActivity.isDebugMode())
                Log.i("Premium accepted", "You're in! Last full check was " + daysFromLastCheck + " days ago");
        }
        else {
            if (SettingsActivity.isDebugMode())
                Log.i("Premium not accepted", "Nope!!");
        }

        return hasKey;
    }

    public static boolean isPremium() {
        // The key check runs first and needs context and androidId already set.
        return (checkPremiumKey() || isAuthorizedDevice());
    }

    protected void hidePremiumViews() {
        premiumButton.setVisibility(View.GONE);
        premiumText.setVisibility(View.GONE);

        // Besides hiding the purchase controls, this enables the premium preferences on the
        // current screen.
        applyPremiumPreferences();
    }

    private void applyPremiumPreferences() {
        premiumPrefs = PreferenceScreenSwitch.getPremiumPrefs(getPreferenceScreen());
        allPrefs = PreferenceScreenSwitch.getAllPrefs(getPreferenceScreen());
        PreferenceScreenSwitch.setEnablePreference(allPrefs, premiumPrefs, true, true);
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Fills the static fields before the locale check, which calls isAuthorizedDevice.
        context = this;
        androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // If no TelephonyManager is available, deviceId keeps whatever static value it already
        // had.
        if (tm != null) {
            deviceId = tm.getDeviceId();
        }

        // Runs before super.onCreate, so the activity starts with the chosen locale. Listed
        // devices get Spanish and all others get English.
        if (sharedPreferences.getBoolean("english_only", false)) {
            Resources res = getResources();
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            Configuration config = res.getConfiguration();
            if (isAuthorizedDevice())
                config.locale = new Locale("es");
            else
                config.locale = new Locale("en");
            res.updateConfiguration(config, displayMetrics);
        }

        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = this;
        // Refreshes androidId on each resume but leaves deviceId as set in onCreate.
        androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Repeats the onCreate locale override before super.onResume, so the locale is reapplied
        // whenever the activity returns to the foreground.
        if (sharedPreferences.getBoolean("english_only", false)) {
            Resources res = getResources();
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            Configuration config = res.getConfiguration();
            if (isAuthorizedDevice())
                config.locale = new Locale("es");
            else
                config.locale = new Locale("en");
            res.updateConfiguration(config, displayMetrics);
        }

        super.onResume();
    }
}
