/*
 * Final BaseTypeB subtype exposing nine shared instances, ONE through NINE, all built with the
 * same value 1.
 */
package variants;

public final class ValueTypeB extends BaseTypeB {
    /**
     * Each constant passes 1, so the number in its name is not the value it stores.
     */
    public static final ValueTypeB ONE = new ValueTypeB(1);
    public static final ValueTypeB TWO = new ValueTypeB(1);
    public static final ValueTypeB THREE = new ValueTypeB(1);
    public static final ValueTypeB FOUR = new ValueTypeB(1);
    public static final ValueTypeB FIVE = new ValueTypeB(1);
    public static final ValueTypeB SIX = new ValueTypeB(1);
    public static final ValueTypeB SEVEN = new ValueTypeB(1);
    public static final ValueTypeB EIGHT = new ValueTypeB(1);
    public static final ValueTypeB NINE = new ValueTypeB(1);

    public ValueTypeB(int i) {
        super(i);
    }
}
