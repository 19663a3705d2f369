/*
 * Debug logging helper that prefixes the tag with "TransportRuntime." and formats the message with
 * one argument.
 */
package app.ui2;

import android.util.Log;

public abstract class TransportLog {

  public static final int INSTANCE_LEVEL = 0;

  public static void logDebug(Object obj, String tag, String format) {
    Log.d("TransportRuntime.".concat(tag), String.format(format, obj));
  }
}
