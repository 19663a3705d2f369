package app.ui3;

/** The @Protobuf field annotation of ML Kit's telemetry encoders (firebase-encoders-proto's, in ML Kit's copy). */
public @interface FieldTag {
    int tag();
}
