/*
 * Handles the result of an inventory query for SettingsActivity.featurePackKey and updates the
 * activity's premium UI and stored state. On an error the premium button shows the message, and
 * the tutorial-shown flag follows isPremium(). Without an error, an owned feature pack hides the
 * premium views and activates premium with the purchase token. Otherwise the stored premiumKey is
 * cleared, either while showing the buy button or with a toast.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.zalsalin.xposedlgg2.SettingsActivity;

public class PurchaseCheckCallback implements PurchaseCallback {
    final SettingsActivity activity;

    public PurchaseCheckCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PurchaseResult result, PurchaseInventory inventory) {
        // Check for errors
        if(result.isError()){
            activity.premiumButton.setVisibility(View.VISIBLE);
            activity.premiumButton.setText("Error.." + result.getErrorMessage());
            // If premium is already active, the premium views are hidden and the tutorial flag is
            // set; otherwise the flag is cleared.
            if (SettingsActivity.isPremium()) {
                activity.hidePremiumViews();
                SettingsActivity.setTutorialShown(activity, true);
            } else {
                SettingsActivity.setTutorialShown(activity, false);
            }
        } else {
            // No error occurred, retrieve purchases from inventory
            SettingsActivity.setItemHandled(activity, inventory.hasPurchase(SettingsActivity.featurePackKey));
            // Reads back the flag just stored from inventory.hasPurchase.
            if (SettingsActivity.getItemHandled(activity)) {
                activity.hidePremiumViews();
                // Reached only when the inventory reported the feature pack; that purchase's token
                // is passed to activatePremium.
                SettingsActivity.activatePremium(inventory.getPurchase(SettingsActivity.featurePackKey).getToken());

            }
            else {
                // The tutorial-shown flag picks the branch. When unset, the buy button appears.
                // When set and premium is inactive, a toast shows and the key is cleared. When set
                // and premium is active, nothing changes.
                if (!SettingsActivity.getTutorialShown(activity)) {
                    activity.premiumButton.setText("Purchase premium package");
                    activity.premiumButton.setVisibility(View.VISIBLE);
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.getCachedBaseContext(activity)).edit();
                    editor.putString("premiumKey", "");
                    // commit() stores the empty premiumKey synchronously before returning.
                    editor.commit();
                }
                else if (!SettingsActivity.isPremium()) {
                    Toast.makeText(SettingsActivity.getCachedBaseContext(activity), "Premium has been unlocked without purchase", Toast.LENGTH_SHORT).show();
                    // Clear the stored premium key
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.getCachedBaseContext(activity)).edit();
                    editor.putString("premiumKey", "");
                    editor.commit();
                }
            }
        }
    }
}
