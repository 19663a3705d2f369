package app.db;

import androidx.compose.runtime.Composer;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function2;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObjectBuilder;

/**
 * Static helpers that the compiled build merged into one class: the field-descriptor property maps
 * of the ML Kit telemetry encoders (firebase-encoders), data-class hash steps, and a few outlined
 * calls of the screens and repositories.
 */
public final class Utils {

    private Utils() {
    }

    /** One property of a field descriptor: its annotation type mapped to the annotation. */
    public static Map<Class<?>, Object> singleClassMap(Class<?> annotationType, Object property) {
        return Collections.singletonMap(annotationType, property);
    }

    public static Map<Class<?>, Object> singleClassMapOf(Class<?> annotationType, Object property) {
        return singleClassMap(annotationType, property);
    }

    public static Map<Class<?>, Object> wrap(Class<?> annotationType, Object property) {
        return singleClassMap(annotationType, property);
    }

    /** The properties as FieldDescriptor.Builder.build() keeps them: an unmodifiable copy. */
    public static Map<Class<?>, Object> copyUnmodifiable(Map<Class<?>, Object> properties) {
        return Collections.unmodifiableMap(new HashMap<>(properties));
    }

    public static Map<Class<?>, Object> unmodifiableCopy(Map<Class<?>, Object> properties) {
        return copyUnmodifiable(properties);
    }

    public static Map<Class<?>, Object> build(Map<Class<?>, Object> properties) {
        return copyUnmodifiable(properties);
    }

    /** Builds one field's properties and gives the @Protobuf tag of the next field. */
    public static app.ui2.Field tagged(Map<Class<?>, Object> properties, int tag) {
        copyUnmodifiable(properties);
        return new app.ui2.Field(tag);
    }

    public static app.ui2.Field unmodifiableWithK0(Map<Class<?>, Object> properties, int tag) {
        return tagged(properties, tag);
    }

    public static app.ui3.SettingsStore unmodifiableWithA(Map<Class<?>, Object> properties, int tag) {
        copyUnmodifiable(properties);
        return new app.ui3.SettingsStore(tag);
    }

    public static app.ui3.FieldTagImpl tag(Map<Class<?>, Object> properties, int tag) {
        copyUnmodifiable(properties);
        return new app.ui3.FieldTagImpl(tag);
    }

    /** What an encoder that holds no encoding for the value's type throws. */
    public static ClassCastException classCastException(Object value) {
        return new ClassCastException(value == null ? "null" : value.getClass().getName());
    }

    public static ClassCastException failFor(Object value) {
        return classCastException(value);
    }

    public static ClassCastException throwClassCast(Object value) {
        return classCastException(value);
    }

    /** One step of a data-class hashCode: (hash + the value's hash) * multiplier. */
    public static int hashFloat(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    public static int hashLong(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    public static int hashInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    public static String appendFloatChar(StringBuilder sb, float value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** String.format over the first count arguments (message names the call, as Kotlin's check did). */
    public static String format(Object[] args, int count, String format, String message) {
        return String.format(format, Arrays.copyOf(args, count));
    }

    public static void closeResource(AutoCloseable closeable) throws Exception {
        closeable.close();
    }

    public static void putLong(long value, JsonObjectBuilder builder, String key) {
        JsonElementBuildersKt.put(builder, key, value);
    }

    /** Remembers the composite key hash and applies it to the node being emitted. */
    public static void updateCompositeKeyHash(int hash, Composer composer, int value, Function2 setter) {
        composer.updateRememberedValue(hash);
        composer.apply(value, setter);
    }

    public static void applyKeyHash(int hash, Composer composer, int value, Function2 setter) {
        updateCompositeKeyHash(hash, composer, value, setter);
    }
}
