package unnamed;

// Called once billing setup has finished
public interface InitCallback {
    void onInit(PurchaseResult result);
}
