/*
 * Buffered write contract that combines DataSink with WritableByteChannel and exposes its okio
 * Buffer. Every typed write method returns the interface itself, so writes can be chained.
 */
package io;

import java.nio.channels.WritableByteChannel;

public interface FiscalRetryManager extends DataSink, WritableByteChannel {
   okio.Buffer buffer();

   @Override
   void flush();

   FiscalRetryManager write(byte[] source);

   /**
    * Unlike write(byte[]), this variant also takes an int offset but no length.
    */
   FiscalRetryManager writeAt(int offset, byte[] source);

   FiscalRetryManager writeByte(int value);

   FiscalRetryManager writeByteString(okio.ByteString byteString);

   FiscalRetryManager writeDecimalLong(long value);

   FiscalRetryManager writeHexadecimalLong(long value);

   FiscalRetryManager writeInt(int value);

   FiscalRetryManager writeShort(int value);

   FiscalRetryManager writeUtf8(String string);
}
