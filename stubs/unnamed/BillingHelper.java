/*
 * Stand-in for Google Play in-app billing, a store service that is not rebuilt here. It answers
 * as a store where nothing was bought: setup is supported, the inventory holds no purchase and
 * every purchase flow ends in an error. Each answer is posted to the main looper, never given
 * inside the call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class BillingHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BillingHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(final InitCallback callback) {
        handler.post(new Runnable() {
            public void run() {
                callback.onInit(new PurchaseResult(PurchaseResult.OK, "Setup successful"));
            }
        });
    }

    public void startSetup(final PurchaseCallback callback) {
        handler.post(new Runnable() {
            public void run() {
                callback.onResult(new PurchaseResult(PurchaseResult.OK, "Inventory refreshed"),
                        new PurchaseInventory(new HashMap<String, Purchase>()));
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            final VerifyCallback callback, String extraData) {
        handler.post(new Runnable() {
            public void run() {
                callback.onVerify(new PurchaseResult(3, "Purchases not available"), null);
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        handler.removeCallbacksAndMessages(null);
    }
}
