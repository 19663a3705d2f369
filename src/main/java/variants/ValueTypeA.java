/*
 * Final BaseTypeA subtype exposing two shared instances, FIRST and SECOND, both built with 1.
 */
package variants;

public final class ValueTypeA extends BaseTypeA {
    public static final ValueTypeA FIRST = new ValueTypeA(1);
    public static final ValueTypeA SECOND = new ValueTypeA(1);

    public ValueTypeA(int i) {
        super(i);
    }
}
