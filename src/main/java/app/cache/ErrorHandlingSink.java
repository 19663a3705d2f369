/*
 * Each of close, flush and p sets hasErrors and hands the wrapped sink's IOException to onError,
 * so none of them throws it. Only p checks the flag first; close and flush still reach the wrapped
 * sink after an error.
 */
package app.cache;

import java.io.IOException;

import app.serial.SwitchFunction;
import io.g0_2;
import io.n_2;

/**
 * A sink that passes any thrown IOException to {@link #onError} instead of throwing it. After the
 * first IOException, writes skip their source.
 */
public final class ErrorHandlingSink extends n_2 {
    /**
     * Nothing resets this once it is set, so a single failure makes every later p call skip.
     */
    public boolean hasErrors;
    public final SwitchFunction onError;

    public ErrorHandlingSink(g0_2 sink, SwitchFunction onError) {
        super(sink);
        this.onError = onError;
    }

    @Override
    public final void close() {
        try {
            super.close();
        } catch (IOException e) {
            this.hasErrors = true;
            this.onError.invoke(e);
        }
    }

    @Override
    public final void flush() {
        try {
            super.flush();
        } catch (IOException e) {
            this.hasErrors = true;
            this.onError.invoke(e);
        }
    }

    @Override
    public final void p(vc.g_2 source, long byteCount) {
        if (this.hasErrors) {
            // Skipping still consumes byteCount bytes from the source, which leaves it advanced
            // just as a successful write would.
            source.skip(byteCount);
            return;
        }
        try {
            super.p(source, byteCount);
        } catch (IOException e) {
            this.hasErrors = true;
            this.onError.invoke(e);
        }
    }
}
