/*
 * Creates one shared DEFAULT instance whose inherited K field is set to a new
 * kotlin.collections.m_2 before publication.
 */
package codec;

public final class ProtoDefaults extends com.google.crypto.tink.shaded.protobuf.m_2 {
    public static final ProtoDefaults DEFAULT;

    static {
        ProtoDefaults defaults = new ProtoDefaults();
        defaults.K = new kotlin.collections.m_2();
        DEFAULT = defaults;
    }
}
