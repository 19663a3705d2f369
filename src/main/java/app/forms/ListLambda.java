/*
 * Re-renders either an entry list section or a date field from fields captured at construction,
 * chosen by a caller-supplied classId. The payload fields are loosely typed as Object or Function.
 * invoke casts them to what the chosen composable takes, so the caller must build each instance
 * with values that match its id.
 */
package app.forms;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import app.runtime.Updater;
import app.ui2.EntryComponents;
import app.ui2.StockTransactionScreens;

public final class ListLambda implements Function2 {

    /**
     * 0 selects EntryComponents.EntryListSection; any other value selects
     * StockTransactionScreens.dateField.
     */
    public final int classId;
    public final String value;
    /**
     * For id 0, labelValue must be a List, action a Function0 and icon a Function2. Otherwise
     * labelValue is a String, action a Function1 and icon a Modifier. A mismatch throws
     * ClassCastException on the first invoke.
     */
    public final Object labelValue;
    public final Function action;
    public final Object icon;
    public final int $changed;
    /**
     * Passed unchanged as the last int argument of either target, after the updated flags.
     */
    public final int onBackIcon;

    public ListLambda(String value, Object labelValue, Function action, Object icon, int changed, int onBackIcon, int classId) {
        this.classId = classId;
        this.value = value;
        this.labelValue = labelValue;
        this.action = action;
        this.icon = icon;
        this.$changed = changed;
        this.onBackIcon = onBackIcon;
    }

    /**
     * Both branches set bit 1 of $changed before Updater.updateChangedFlags, so 6 becomes 7. The
     * Integer argument is only cast and throws on null or another type.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                EntryComponents.EntryListSection(this.value, (List) this.labelValue, (Function0) this.action, (Function2) this.icon, composer, Updater.updateChangedFlags(this.$changed | 1), this.onBackIcon);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                StockTransactionScreens.dateField(this.value, (String) this.labelValue, (Function1) this.action, (Modifier) this.icon, composer, Updater.updateChangedFlags(this.$changed | 1), this.onBackIcon);
                return Unit.INSTANCE;
            }
        }
    }
}
