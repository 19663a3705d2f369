/*
 * Reads an optional text field from a kotlinx.serialization JsonObject. It returns the trimmed
 * content only when something is left after trimming, so missing, structured and blank values all
 * come back as null.
 */
package app.json;

import kotlinx.serialization.json.JsonElementKt;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public final class JsonStrings {
   // Trimmed string value under the key, or null when it is missing, not a primitive or empty after trimming
   public static final String getNonBlankString(JsonObject json, String key) {
      String result = null;
      // A missing key gives null here, and the instanceof check below treats that null like any
      // non-primitive value.
      Object value = json.get(key);

      JsonPrimitive primitive;
      lookup: {
         if (value instanceof JsonPrimitive) {
            primitive = (JsonPrimitive)value;
         } else {
            primitive = null;
         }

         if (primitive != null) {
            // getContentOrNull yields null for JsonNull, so an explicit JSON null ends at the
            // fall-through below.
            String content = JsonElementKt.getContentOrNull(primitive);
            if (content != null) {
               String trimmed = StringsKt.trim((CharSequence)content).toString();
               if (trimmed != null) {
                  // For example, "  Ann " becomes "Ann", while "   " trims to length 0 and gives
                  // null.
                  if (trimmed.length() > 0) {
                     result = trimmed;
                  } else {
                     result = null;
                  }
                  break lookup;
               }
            }
         }

         // Reached only when no primitive or no content was found; the labeled break skips this
         // line otherwise.
         result = null;
      }

      return result;
   }
}
