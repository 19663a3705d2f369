package app.ui2;

import java.lang.annotation.Annotation;

/** A InferenceEvent with the given tag, as the telemetry encoders put it in their field descriptors. */
public final class Field implements InferenceEvent {
    private final int tag;

    public Field(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return InferenceEvent.class;
    }
}
