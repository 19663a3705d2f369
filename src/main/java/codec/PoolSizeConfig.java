/*
 * Fixes poolSize at class load from the kotlinx.serialization.json.pool.size system property. It
 * falls back to 0x200000 (2,097,152) when the property is unset, is not an integer, or cannot be
 * read.
 */
package codec;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

public abstract class PoolSizeConfig {
    public static final int poolSize;

    static {
        Object result;
        Object obj = null;
        try {
            String property = System.getProperty("kotlinx.serialization.json.pool.size");
            if(property != null) {
                // toIntOrNull turns text that is not an int, such as "2MB", into null, which then
                // takes the default.
                obj = StringsKt.toIntOrNull(property);
            }

            result = Result.constructor_impl(obj);
        }
        catch(Throwable e) {
            Result.Companion companion = Result.Companion;
            result = Result.constructor_impl(ResultKt.createFailure(e));
        }

        // A missing or unreadable property falls back to the default size.
        if(Result.isFailure_impl(result)) {
            result = null;
        }

        Integer size = (Integer)result;
        // Any parsed int is used as it stands, including 0 or a negative number.
        poolSize = size == null ? 0x200000 : size.intValue();
    }
}
