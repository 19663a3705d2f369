package io;

import okio.ByteString;

/**
 * Holder for the standard Base64 alphabet bytes, built once when the class loads.
 */
public abstract class SettingsStore {

    // Standard Base64 alphabet as UTF-8 bytes
    public static final byte[] alphabet = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();

    static {
        // URL-safe alphabet; the result is not kept
        ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
