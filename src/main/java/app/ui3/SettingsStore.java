package app.ui3;

import java.lang.annotation.Annotation;

/** A CartLine with the given tag, as the telemetry encoders put it in their field descriptors. */
public final class SettingsStore implements CartLine {
    private final int tag;

    public SettingsStore(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return CartLine.class;
    }
}
