package app.error;

import i8.s_2;

public final class ErrorWithCodeException extends Exception {
    public final int errorCode;

    public ErrorWithCodeException(String message, int errorCode) {
        super(message);
        s_2.d(message, "Provided message must not be empty.");
        this.errorCode = errorCode;
    }

    public ErrorWithCodeException(String message, Exception cause) {
        super(message, cause);
        s_2.d(message, "Provided message must not be empty.");
        // Wrapping a cause always gives error code 13.
        this.errorCode = 13;
    }
}
