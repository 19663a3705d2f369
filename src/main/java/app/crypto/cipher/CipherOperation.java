/*
 * Declares a byte-array transform, taking an int, that may throw GeneralSecurityException.
 */
package app.crypto.cipher;

import java.security.GeneralSecurityException;

public interface CipherOperation {
    byte[] transform(int i, byte[] bArr) throws GeneralSecurityException;
}
