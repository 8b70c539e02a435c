package unnamed;

import com.zalsalin.xposedlgg2.SettingsActivity;

// Called when the purchase flow finishes
class PurchaseResultListener implements VerifyCallback {
    final BuyButtonClickListener clickListener;

    PurchaseResultListener(final BuyButtonClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onVerify(PurchaseResult result, Purchase purchase) {
        // Check for errors
        if (!result.isError()) {
            // Verify correct item
            final String sku = purchase.getSku();
            if (sku.equals(SettingsActivity.featurePackKey)) {
                // Feature was purchased, re-check purchase status
                SettingsActivity.billingHelper.startSetup(clickListener.owner.activity.preferenceListener);
                clickListener.owner.activity.premiumButton.setText("Verifying purchase..");
            }
        }
    }
}
