package unnamed;

/**
 * Outcome of a billing call: the store's response code, where 0 means success, and its message.
 */
public class PurchaseResult {
    public static final int OK = 0;
    private final int response;
    private final String message;

    public PurchaseResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isError() {
        return response != OK;
    }

    public boolean isSupported() {
        return response == OK;
    }

    public String getErrorMessage() {
        return message;
    }
}
