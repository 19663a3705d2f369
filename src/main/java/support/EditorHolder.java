package support;

/**
 * The builder that encoding.FieldDescriptor.builder starts (firebase-encoders' FieldDescriptor.Builder;
 * the compiled build merged it with other classes, kind picks this use).
 */
public final class EditorHolder {
    public final String name;
    public final int kind;

    public EditorHolder(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }
}
