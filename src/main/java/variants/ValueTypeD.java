/*
 * Final BaseTypeC subtype exposing four shared instances, FIRST through FOURTH, each built with
 * the value 1.
 */
package variants;

public final class ValueTypeD extends BaseTypeC {
    public static final ValueTypeD FIRST = new ValueTypeD(1);
    public static final ValueTypeD SECOND = new ValueTypeD(1);
    public static final ValueTypeD THIRD = new ValueTypeD(1);
    public static final ValueTypeD FOURTH = new ValueTypeD(1);

    public ValueTypeD(int i) {
        super(i);
    }
}
