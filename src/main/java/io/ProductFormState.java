/*
 * Read-side contract that combines TableInvalidationLambda with ReadableByteChannel, adding typed
 * integer reads, UTF-8 and charset string decoding, and the request, require, skip and select
 * calls. Of these, require, skip and the fixed-size reads declare EOFException, request returns a
 * boolean instead, and readAll, readString and select declare no checked exception.
 */
package io;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface ProductFormState extends TableInvalidationLambda, ReadableByteChannel {

    okio.Buffer buffer();

    byte readByte() throws EOFException;

    okio.ByteString readByteString(long byteCount) throws EOFException;

    int readInt() throws EOFException;

    /**
     * readAll drains into a FiscalRetryManager and returns a long count.
     */
    long readAll(FiscalRetryManager sink);

    int readIntLe() throws EOFException;

    long readLongLe() throws EOFException;

    short readShort() throws EOFException;

    short readShortLe() throws EOFException;

    String readString(Charset charset);

    String readUtf8(long byteCount) throws EOFException;

    String readUtf8Line() throws EOFException;

    void require(long byteCount) throws EOFException;

    boolean request(long byteCount);

    int select(okio.Options options);

    void skip(long byteCount) throws EOFException;
}
