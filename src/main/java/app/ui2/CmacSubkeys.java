/*
 * Two static helpers: a one-bit left shift of a 16-byte block with a conditional XOR into the last
 * byte, and a synchronized EventLogger lookup from a shared cache that is created lazily.
 */
package app.ui2;

import caching.KeyedCache;

public abstract class CmacSubkeys {

  /**
   * Accepts exactly 16 bytes and returns a new array, leaving the input unchanged.
   */
  public static byte[] shiftLeftBlock(byte[] value) {
    if (value.length != 16)
      throw new IllegalArgumentException("value must be a block.");

    byte[] ret = new byte[16];
    for (int i = 0; i < ret.length; i++) {
      ret[i] = (byte) ((value[i] << 1) & 0xFF);

      // The last byte has no next byte, so it gets no carry and instead takes the XOR below.
      if (i < ret.length - 1)
        ret[i] |= (byte) ((value[i + 1] >> 7) & 0x01); // carry-over bit from next byte
    }

    // value[0] >> 7 sign-extends to 0 or -1, so the mask gives 0 or 0x87; a first byte of 0x80
    // XORs 0x87 into the last byte.
    ret[ret.length - 1] ^= (byte) ((value[0] >> 7) & 0x87); // If MSB(value) is 1, then XOR with Rb.

    return ret;
  }

  public static KeyedCache cache;

  public static synchronized EventLogger getOrCreate(String s) {
    // 1 | 2 gives 3, so the cache branch below runs.
    byte setBits = (byte) ((byte) (0 | 1) | 2);
    if (setBits == 3) {
      LoggerOptions firebaseAppInfo = new LoggerOptions(s, 1);
      EventLogger logger;
      synchronized (CmacSubkeys.class) {
        // The cache is created with argument 1 on the first call and then shared; the class lock
        // covers both creation and lookup.
        if (cache == null) {
          cache = new KeyedCache(1);
        }
        logger = (EventLogger) cache.get(firebaseAppInfo);
      }
      return logger;
    }
    StringBuilder sb = new StringBuilder();
    if ((setBits & 1) == 0) {
      sb.append(" enableFirelog");
    }
    if ((setBits & (byte) (2)) == 0) {
      sb.append(" firelogEventType");
    }
    throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
  }
}
