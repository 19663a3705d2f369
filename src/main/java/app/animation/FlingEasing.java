/*
 * Tabulates a cubic easing curve into 101 samples when the class loads, then answers interpolate
 * by linear interpolation in that table. interpolate returns both the eased distance and the local
 * slope, and only reads the shared splineSamples array.
 */
package app.animation;

public abstract class FlingEasing {
    /**
     * Index i holds the curve value at input i / 100, and index 100 is pinned to 1.
     */
    public static final float[] splineSamples = new float[101];

    static {
        float[] timeSamples = new float[101];
        // Lower bisection bounds carry over from one sample to the next
        float positionMin = 0.0f;
        float timeMin = 0.0f;
        for (int i = 0; i < 100; i++) {
            float alpha = (float) i / 100;
            float positionMax = 1.0f;
            float x;
            float oneMinusX;
            float coefX;
            float cubeX;
            while (true) {
                // Bisects for the x whose weighted cubic lies within 1e-5 of alpha. Since the
                // curve rises with x, each halving keeps the root inside the bracket.
                x = (positionMax - positionMin) / 2.0f + positionMin;
                oneMinusX = 1.0f - x;
                coefX = x * 3.0f * oneMinusX;
                cubeX = x * x * x;
                float value = (x * 0.35000002f + oneMinusX * 0.175f) * coefX + cubeX;
                if (Math.abs(value - alpha) < 1.0E-5d) {
                    break;
                } else if (value > alpha) {
                    positionMax = x;
                } else {
                    positionMin = x;
                }
            }
            // The same x is evaluated with the other weighting, so the table maps one cubic
            // parametrisation onto the other.
            splineSamples[i] = (oneMinusX * 0.5f + x) * coefX + cubeX;
            float timeMax = 1.0f;
            float y;
            float oneMinusY;
            float coefY;
            float cubeY;
            while (true) {
                y = (timeMax - timeMin) / 2.0f + timeMin;
                oneMinusY = 1.0f - y;
                coefY = y * 3.0f * oneMinusY;
                cubeY = y * y * y;
                float value = (oneMinusY * 0.5f + y) * coefY + cubeY;
                if (Math.abs(value - alpha) < 1.0E-5d) {
                    break;
                } else if (value > alpha) {
                    timeMax = y;
                } else {
                    timeMin = y;
                }
            }
            timeSamples[i] = (y * 0.35000002f + oneMinusY * 0.175f) * coefY + cubeY;
        }
        timeSamples[100] = 1.0f;
        splineSamples[100] = 1.0f;
    }

    public static FlingResult interpolate(float time) {
        float t = kotlin.ranges.RangesKt.coerceIn(time, 0.0f, 1.0f);
        // Cell index from the clamped input. For example, t = 0.505 gives 50, interpolating
        // between samples 50 and 51 with slope (s[51] - s[50]) / 0.01.
        int index = (int) (100 * t);
        float distance = 1.0f;
        float velocity = 0.0f;
        // At t = 1 the index is 100, giving distance 1 and velocity 0. Inputs outside 0 to 1 were
        // clamped to those ends first.
        if (index < 100) {
            float start = index / 100f;
            float end = (index + 1) / 100f;
            float[] samples = splineSamples;
            float startValue = samples[index];
            float delta = samples[index + 1] - startValue;
            float span = end - start;
            velocity = delta / span;
            distance = startValue + (t - start) * velocity;
        }
        return new FlingResult(distance, velocity);
    }
}
