/*
 * Provides a static int table that a switch over java.net.Proxy.Type can index by ordinal.
 */
package app.network2;

import java.net.Proxy;

public abstract class ProxyTypeMap {

    public static final int[] $SwitchMap$java$net$Proxy$Type;

    // Maps Proxy.Type ordinals to switch case indices.
    static {
        // The array is sized from the runtime enum. Every constant other than DIRECT and HTTP,
        // SOCKS included, keeps 0. If a constant is absent at runtime, only its entry is skipped.
        int[] mapping = new int[Proxy.Type.values().length];
        try {
            mapping[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$net$Proxy$Type = mapping;
    }
}
