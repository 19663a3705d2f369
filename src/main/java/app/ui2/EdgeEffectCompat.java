/*
 * Static helpers: one widens an int array to a long array, and two wrap AndroidX edge-effect calls
 * so callers get a pull distance on any API level, using the distance-aware calls from API 31 and
 * falling back below that.
 */
package app.ui2;

import android.os.Build;
import android.widget.EdgeEffect;

import java.io.Serializable;

public abstract class EdgeEffectCompat {
    public static long[] toLongArray(Serializable serializable) {
        // Each int is widened to long, so {3, -1} becomes {3L, -1L}; a long array is returned as
        // the same instance, and any other type, including null, yields null.
        if (serializable instanceof int[]) {
            int[] iArr = (int[]) serializable;
            long[] jArr = new long[iArr.length];
            for (int i = 0; i < iArr.length; i++) {
                jArr[i] = iArr[i];
            }
            return jArr;
        }
        if (serializable instanceof long[]) {
            return (long[]) serializable;
        }
        return null;
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return androidx.core.widget.EdgeEffectCompat.getDistance(edgeEffect);
        }
        // Below API 31 no distance is reported, so the result is zero.
        return 0.0f;
    }

    public static float onPull(EdgeEffect edgeEffect, float f, float f2) {
        if (Build.VERSION.SDK_INT >= 31) {
            return androidx.core.widget.EdgeEffectCompat.onPullDistance(edgeEffect, f, f2);
        }
        // Below API 31 the pull is applied but not measured, so the full requested delta is
        // reported as consumed.
        androidx.core.widget.EdgeEffectCompat.onPull(edgeEffect, f, f2);
        return f;
    }
}
