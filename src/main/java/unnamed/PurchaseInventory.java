/*
 * A lookup over a map of purchases keyed by SKU.
 */
package unnamed;

import java.util.Map;

// The user's purchases, by SKU
public class PurchaseInventory {
    private final Map<String, Purchase> purchases;

    public PurchaseInventory(Map<String, Purchase> purchases) {
        this.purchases = purchases;
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        // Returns null for a SKU that is not in the map; hasPurchase tells the two cases apart.
        return purchases.get(sku);
    }
}
