/*
 * An Exception that carries an int error code and rejects a null or empty message through
 * Preconditions.checkNotEmpty.
 */
package app.error;

import com.google.android.gms.common.internal.Preconditions;

public final class ErrorWithCodeException extends Exception {
    public final int errorCode;

    public ErrorWithCodeException(String message, int errorCode) {
        super(message);
        Preconditions.checkNotEmpty(message, "Provided message must not be empty.");
        this.errorCode = errorCode;
    }

    public ErrorWithCodeException(String message, Exception cause) {
        super(message, cause);
        Preconditions.checkNotEmpty(message, "Provided message must not be empty.");
        // Wrapping a cause always sets the code to 13; callers cannot choose the code on this
        // path.
        this.errorCode = 13;
    }
}
