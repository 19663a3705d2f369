/*
 * Decodes a kotlinx.serialization value into a Long and accepts several JSON shapes.
 * asJsonPrimitive keeps only non-null primitives from a JsonDecoder. decodeLong then tries, in
 * order, a long, a double, a boolean and finally the trimmed content parsed as a double.
 */
package app.ui2;

import kotlin.text.StringsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonPrimitive;

public abstract class JsonPrimitiveDecoders {
   public static final JsonPrimitive asJsonPrimitive(Decoder decoder) {
      JsonElement jvElement = null;
      // Any other decoder yields null, so decodeLong returns null.
      if (decoder instanceof JsonDecoder) {
         jvElement = ((JsonDecoder) decoder).decodeJsonElement();
      }
      JsonPrimitive jvPrim = jvElement instanceof JsonPrimitive jv ? jv : null;
      // JSON null is a JsonPrimitive too, so it is filtered out here.
      return jvPrim instanceof JsonNull ? null : jvPrim;
   }

   public  static final Long decodeLong(Decoder decoder) {
      JsonPrimitive jsonPrimitive = asJsonPrimitive(decoder);
      if (jsonPrimitive == null) {
         return null;
      }
      Number number = JsonElementKt.getLongOrNull(jsonPrimitive);
      if (number != null) {
         return Long.valueOf(number.longValue());
      }
      Number d = JsonElementKt.getDoubleOrNull(jsonPrimitive);
      if (d != null) {
         // The cast truncates toward zero: 3.9 gives 3 and -3.9 gives -3.
         return Long.valueOf((long) d.doubleValue());
      }
      Boolean bool = JsonElementKt.getBooleanOrNull(jsonPrimitive);
      if (bool != null) {
         // Booleans map to 1 for true and 0 for false.
         return bool.booleanValue() ? 1L : 0L;
      }

      String content = jsonPrimitive.getContent();

      // STRING / содержимое
      final String s = StringsKt.trim(content).toString();
      // Empty or whitespace-only content returns null.
      final String str = s.length() > 0 ? s : null;
      if (str == null) {
         return null;
      }

      Double d2 = StringsKt.toDoubleOrNull(str);

      if (d2 != null) {
         // For example, trimmed content "7.5" parses and gives 7. Text that does not parse falls
         // through to null.
         return Long.valueOf((long) d2.doubleValue());
      }
      return null;
   }


}
