package unnamed;

public class ErrorException extends Exception {
    PurchaseResult error;

    public ErrorException(int what, String where) {
        this(new PurchaseResult(what, where));
    }

    public ErrorException(int what, String where, Exception cause) {
        this(new PurchaseResult(what, where), cause);
    }

    public ErrorException(PurchaseResult error) {
        this(error, null);
    }

    /**
     * The message comes from the PurchaseResult, and cause may be null. The info stays available
     * through getError.
     */
    public ErrorException(PurchaseResult error, Exception cause) {
        super(error.getErrorMessage(), cause);
        this.error = error;
    }

    public PurchaseResult getError() {
        return error;
    }
}
