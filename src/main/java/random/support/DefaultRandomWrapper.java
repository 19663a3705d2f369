/*
 * Random subclass whose four overridden methods, a, b, c and d, each pass their argument to the
 * same-named method on Random.K and return its result unchanged. It declares no fields of its own.
 */
package random.support;

import java.io.Serializable;

import kotlin.random.Random;

public final class DefaultRandomWrapper extends Random implements Serializable {
    @Override // kotlin.random.Random
    public final int a(int bitCount) {
        return Random.K.a(bitCount);
    }

    @Override // kotlin.random.Random
    public final int b() {
        return Random.K.b();
    }

    @Override // kotlin.random.Random
    public final int c(int until) {
        return Random.K.c(until);
    }

    @Override // kotlin.random.Random
    public final int d(int value) {
        return Random.K.d(value);
    }

    public DefaultRandomWrapper() {
        super(0);
    }
}
