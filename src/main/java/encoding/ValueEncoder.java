/*
 * Encodes long or object values per field descriptor; each call returns an encoder, so calls can
 * chain.
 */
package encoding;

import java.io.IOException;

public interface ValueEncoder {

    ValueEncoder encode(FieldDescriptor descriptor, long value) throws IOException;

    ValueEncoder encode(FieldDescriptor descriptor, Object value) throws IOException;
}
