package unnamed;

// Called when a purchase flow has ended
public interface VerifyCallback {
    void onVerify(PurchaseResult result, Purchase purchase);
}
