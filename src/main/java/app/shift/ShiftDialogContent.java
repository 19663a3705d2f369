/*
 * One Function2 class serves several fixed text labels, with kind choosing the string that w7.b
 * draws. Six shared singletons cover kinds 0 to 5, and any other kind goes to the default branch.
 * Every branch first checks the composer's skip signal, so an unchanged call emits nothing new.
 */
package app.shift;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import compose.ui.lambdas.w7;

import androidx.compose.runtime.Composer;

public final class ShiftDialogContent implements Function2 {
    /**
     * Kinds 1 and 5 both render Note, as separate instances.
     */
    public static final ShiftDialogContent confirmEndContent = new ShiftDialogContent(0);
    public static final ShiftDialogContent noteContent = new ShiftDialogContent(1);
    public static final ShiftDialogContent newReasonContent = new ShiftDialogContent(2);
    public static final ShiftDialogContent shiftEndContent = new ShiftDialogContent(3);
    public static final ShiftDialogContent optionalNoteContent = new ShiftDialogContent(4);
    public static final ShiftDialogContent noteAltContent = new ShiftDialogContent(5);
    /**
     * Fixed at construction; it selects the switch branch in invoke.
     */
    public final int kind;

    public ShiftDialogContent(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        switch (this.kind) {
            case 0:
                // Every branch uses the same skip test: the low two bits of changed equal 2 while
                // the composer is skipping.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    w7.b("Are you sure want to complete shift end ?", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 1:
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    w7.b("Note", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 2:
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    w7.b("New reason", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 3:
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    w7.b("Shift end", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 4:
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    w7.b("Note (optional)", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 5:
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    w7.b("Note", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            // Reached for any kind outside 0 to 5, which only a direct constructor call can
            // produce. This branch passes 0 where the others pass 6 as the first flag after
            // composer.
            default:
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    w7.b("Start shift", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
