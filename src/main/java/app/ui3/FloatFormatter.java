package app.ui3;

public abstract class FloatFormatter {

    public static final String format(float value) {
        // NaN and infinities return fixed text before any scaling.
        if(Float.isNaN(value)) {
            return "NaN";
        }

        if(Float.isInfinite(value)) {
            return value < 0f ? "-Infinity" : "Infinity";
        }

        // Always 1, so factor is 10.
        int decimals = Math.max(1, 0);
        float factor = (float)Math.pow(10f, decimals);
        float scaled = value * factor;
        // The cast truncates toward zero, so negatives are stepped down: 1.26f gives 1.3, and -1.26f gives -1.3.
        int truncated = (int)scaled;
        // Rounds half away from zero to the given number of decimals.
        float rounded = (scaled - truncated >= 0.5f ? truncated + 1 : scaled - truncated <= -0.5f ? truncated - 1 : truncated) / factor;
        return decimals > 0 ? String.valueOf(rounded) : String.valueOf((int)rounded);
    }
}
