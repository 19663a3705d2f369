// Reaches ComposableLambdaImpl.update (internal to Kotlin callers) for e2.h.
package e2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

final class LambdaAccess {
    private LambdaAccess() {
    }

    static void update(ComposableLambda lambda, Object block) {
        ((ComposableLambdaImpl) lambda).update(block);
    }
}
