package app.ui3;

import java.lang.annotation.Annotation;

/** A FieldTag with the given tag, as the telemetry encoders put it in their field descriptors. */
public final class FieldTagImpl implements FieldTag {
    private final int tag;

    public FieldTagImpl(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return FieldTag.class;
    }
}
