/*
 * Pairs a field name with a property map and compares pairs by value: two descriptors are equal
 * only when both name and properties are equal. ofName gives a descriptor with no properties.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

import support.EditorHolder;

/* Field descriptor describes name of the value field and its optional properties */
public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static EditorHolder builder(String name) {
        return new EditorHolder(name, 13);
    }

    public static FieldDescriptor ofName(String name) {
        // Every descriptor built here shares the empty map, so any two with the same name are
        // equal.
        return new FieldDescriptor(name, Collections.EMPTY_MAP);
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FieldDescriptor)) return false;
        FieldDescriptor r = (FieldDescriptor) obj;
        return this.name.equals(r.name) && this.properties.equals(r.properties);
    }

    public final int hashCode() {
        // Combines the same two fields that equals compares, as 31 times the name hash plus the
        // properties hash.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    public final String toString() {
        // Prints only the property values, not their keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + '}';
    }
}
