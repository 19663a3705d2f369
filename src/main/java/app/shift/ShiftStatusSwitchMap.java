/*
 * Lookup table for switch statements over ShiftStatus: entries 0, 1 and 2 get case numbers 1, 2
 * and 3, and any further entries stay 0.
 */
package app.shift;

public abstract class ShiftStatusSwitchMap {
    public static final int[] $SwitchMap$shift$ShiftStatus;

    static {
        int[] mapping = new int[ShiftStatus.values().length];
        try {
            ShiftStatus status = ShiftStatus.Open;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ShiftStatus status = ShiftStatus.Open;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ShiftStatus status = ShiftStatus.Open;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$shift$ShiftStatus = mapping;
    }
}
