/*
 * Starts the billing purchase flow for SettingsActivity.featurePackKey when the premium button is
 * tapped. The result goes to a PurchaseResultListener, which reaches the activity through this
 * listener's owner.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.zalsalin.xposedlgg2.SettingsActivity;

// OnClickListener for specified SKU
class BuyButtonClickListener implements View.OnClickListener {
    final PurchaseInitCallback owner;

    BuyButtonClickListener(final PurchaseInitCallback callback) {
        owner = callback;
    }

    /**
     * Casts the clicked view's context to Activity, so the button must belong to an Activity's
     * view tree or a ClassCastException is thrown.
     */
    @Override
    public void onClick(View view) {
        // Request purchase for specified SKU
        SettingsActivity.billingHelper.launchPurchaseFlow((Activity) view.getContext(), SettingsActivity.featurePackKey, 10001, new PurchaseResultListener(this), "");
    }
}
