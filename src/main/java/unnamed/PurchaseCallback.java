package unnamed;

// Called with the purchases the store knows of
public interface PurchaseCallback {
    void onResult(PurchaseResult result, PurchaseInventory inventory);
}
