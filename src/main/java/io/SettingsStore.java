package io;

import app.core2.ComponentHost;

/**
 * Holder for the standard Base64 alphabet bytes, built once when the class loads.
 */
public abstract class SettingsStore {

    // Standard Base64 alphabet as UTF-8 bytes
    public static final byte[] alphabet = ComponentHost.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;

    static {
        // URL-safe alphabet; the result is not kept
        ComponentHost.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
