/*
 * Writes a debug log line under a tag prefixed with "TransportRuntime.", filling the message by
 * String.format with one argument.
 */
package unnamed;

import android.util.Log;

public abstract class TransportLogger {
   public static void logDebug(String tag, String format, Object arg) {
      String fullTag = "TransportRuntime.".concat(tag);
      Object[] args = new Object[]{arg};
      // A format that needs more than one argument throws MissingFormatArgumentException.
      String message = String.format(format, args);
      Log.d(fullTag, message);
   }
}
