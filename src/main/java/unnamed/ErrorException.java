package unnamed;

public class ErrorException extends Exception {
    ErrorInfo error;

    public ErrorException(int what, String where) {
        this(new ErrorInfo(what, where));
    }

    public ErrorException(int what, String where, Exception cause) {
        this(new ErrorInfo(what, where), cause);
    }

    public ErrorException(ErrorInfo error) {
        this(error, null);
    }

    /**
     * The message comes from the ErrorInfo, and cause may be null. The info stays available
     * through getError.
     */
    public ErrorException(ErrorInfo error, Exception cause) {
        super(error.getMessage(), cause);
        this.error = error;
    }

    public ErrorInfo getError() {
        return error;
    }
}
