package random.support;

import kotlin.random.Random;

public abstract class AbstractJavaRandom extends Random {
    // Takes the upper bitCount bits of a random int; yields 0 when bitCount is 0.
    @Override
    public final int nextBits(int bitCount) {
        // Java masks shift counts to five bits, so >>> 32 would return the whole int; the sign
        // mask zeroes that case.
        return ((-bitCount) >> 31) & (javaRandom().nextInt() >>> (32 - bitCount));
    }

    @Override
    public final int nextInt() {
        return javaRandom().nextInt();
    }

    @Override
    public final int nextInt(int bound) {
        return javaRandom().nextInt(bound);
    }

    public abstract java.util.Random javaRandom();

    public AbstractJavaRandom() {
        super();
    }
}
