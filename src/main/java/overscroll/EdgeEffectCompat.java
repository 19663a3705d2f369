/*
 * Extends the platform edge effect with a density read from the context and a pullDistance field.
 * Every overridden absorb, pull and release resets pullDistance to zero and then hands the call to
 * the platform.
 */
package overscroll;

import android.content.Context;
import android.widget.EdgeEffect;

import androidx.compose.ui.unit.AndroidDensity_androidKt;

public final class EdgeEffectCompat extends EdgeEffect {
    public final float $density;
    public float pullDistance;

    public EdgeEffectCompat(Context context) {
        super(context);
        $density = AndroidDensity_androidKt.Density(context).getDensity() * 1;
    }

    public void onAbsorb(int i) {
        pullDistance = 0.0f;
        super.onAbsorb(i);
    }

    public void onPull(float f, float f2) {
        pullDistance = 0.0f;
        super.onPull(f, f2);
    }

    public void onRelease() {
        pullDistance = 0.0f;
        super.onRelease();
    }

    @Override
    public void onPull(float f) {
        pullDistance = 0.0f;
        super.onPull(f);
    }
}
