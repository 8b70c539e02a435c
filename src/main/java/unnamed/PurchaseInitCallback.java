/*
 * Receives the billing setup result. When billing is supported, it starts a purchase check that
 * reports to the activity's preferenceListener and wires the premium button to a
 * BuyButtonClickListener.
 */
package unnamed;

import com.zalsalin.xposedlgg2.SettingsActivity;

// Initialize verification
public class PurchaseInitCallback implements InitCallback {
    final SettingsActivity activity;

    public PurchaseInitCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(PurchaseResult result) {
        // Check for success
        if (result.isSupported())
        {
            // Start verification
            SettingsActivity.billingHelper.startSetup(activity.preferenceListener);
            // The buy listener keeps this callback so later purchase handling can reach the same
            // activity.
            activity.premiumButton.setOnClickListener(new BuyButtonClickListener(this));
        }
        else
        {
            result.isError();
        }
    }
}
