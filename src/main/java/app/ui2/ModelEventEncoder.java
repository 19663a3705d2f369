/*
 * Encodes an EventStats object as three named fields: logEventKey, eventCount and
 * inferenceDurationStats. Each field is described by a FieldDescriptor whose map ties
 * InferenceEvent to Field 1, 2 or 3.
 */
package app.ui2;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;
import encoding.FieldDescriptor;
import encoding.ValueEncoder;

import java.io.IOException;

public final class ModelEventEncoder implements ObjectEncoder {
    public static final ModelEventEncoder INSTANCE;
    public static final FieldDescriptor LOG_EVENT_KEY;
    public static final FieldDescriptor EVENT_COUNT;
    public static final FieldDescriptor INFERENCE_DURATION_STATS;

    static {
        INSTANCE = new ModelEventEncoder();
        LOG_EVENT_KEY = new FieldDescriptor("logEventKey", Utils.unmodifiableCopy(Utils.singleClassMap(InferenceEvent.class, new Field(1))));
        EVENT_COUNT = new FieldDescriptor("eventCount", Utils.unmodifiableCopy(Utils.singleClassMap(InferenceEvent.class, new Field(2))));
        INFERENCE_DURATION_STATS = new FieldDescriptor("inferenceDurationStats", Utils.unmodifiableCopy(Utils.singleClassMap(InferenceEvent.class, new Field(3))));
    }

    @Override
    public final void encode(Object obj, Object valueEncoder) throws IOException {
        // Any object other than EventStats, or an encoder other than ValueEncoder, fails here with
        // ClassCastException before anything is written.
        EventStats data = (EventStats) obj;
        ValueEncoder encoder = (ValueEncoder) valueEncoder;
        // Fields are written in descriptor number order: 1, 2, 3.
        encoder.encode(LOG_EVENT_KEY, data.logEventKey);
        encoder.encode(EVENT_COUNT, data.eventCount);
        encoder.encode(INFERENCE_DURATION_STATS, data.inferenceDurationStats);
    }
}
