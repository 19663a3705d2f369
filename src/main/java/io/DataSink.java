/*
 * Write-side byte stream contract built on the okio Buffer and Timeout types. close and flush are
 * redeclared without a throws clause, which narrows the checked IOException they carry in
 * Closeable and Flushable.
 */
package io;

import java.io.Closeable;
import java.io.Flushable;

public interface DataSink extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush();

    okio.Timeout timeout();

    void write(okio.Buffer source, long byteCount);
}
