package se.dravavia.utforarapp.tesrest.error;

/**
 * An error answered by the server, e.g. "OutdatedVersion" or "PasswordExpired" at login.
 */
public class ApiError extends RuntimeException {
    public String name;
    public int statusCode;
    public Object details;

    public ApiError(ErrorResponse errorResponse) {
        super(errorResponse != null ? errorResponse.name : null);
        if (errorResponse != null) {
            name = errorResponse.name;
            statusCode = errorResponse.statusCode;
        }
    }

    public Object getDetails() {
        return details;
    }
}
