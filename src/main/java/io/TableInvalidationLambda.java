/*
 * Minimal read-side source contract: read into an okio Buffer up to a byte limit, expose a
 * Timeout, and be Closeable.
 */
package io;

import java.io.Closeable;

public interface TableInvalidationLambda extends Closeable {

    long read(okio.Buffer sink, long byteCount);

    okio.Timeout timeout();
}
