/*
 * A no-argument callback that reads a MutableState and hands a value derived from it to onChange,
 * with the form of that value chosen by kind. Kind 0 passes the tab of an InventoryUiState. Kind 1
 * passes null and then calls FormComponents.updateState with false. Kind 2 passes the trimmed
 * text, kinds 3 to 5 pass the text unchanged, and any other kind parses the text as a BigDecimal.
 */
package app.inventory;

import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import app.ui2.ProductCategoryScreens;

import androidx.compose.runtime.MutableState;

public final class ValueChangeCallback implements Function0 {
    public final int kind;
    public final Function1 onChange;
    public final MutableState state;

    public ValueChangeCallback(Function1 onChange, MutableState state, int kind) {
        super();
        this.kind = kind;
        this.onChange = onChange;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                this.onChange.invoke(((InventoryUiState)this.state.getValue()).getTab());
                return Unit.INSTANCE;
            }
            case 1: {
                this.onChange.invoke(null);
                // Runs after onChange, so the listener is notified before the state update
                // happens.
                app.forms.FormComponents.updateState(this.state, false);
                return Unit.INSTANCE;
            }
            case 2: {
                // For example, "  12 " is passed on as "12".
                this.onChange.invoke(StringsKt.trim(((String)this.state.getValue())).toString());
                return Unit.INSTANCE;
            }
            case 3: {
                this.onChange.invoke(((String)this.state.getValue()));
                return Unit.INSTANCE;
            }
            case 4: {
                this.onChange.invoke(((String)this.state.getValue()));
                return Unit.INSTANCE;
            }
            case 5: {
                this.onChange.invoke(((String)this.state.getValue()));
                return Unit.INSTANCE;
            }
            default: {
                // Text such as "12.50" becomes 12.50, while empty or non-numeric text makes the
                // BigDecimal constructor throw NumberFormatException out of invoke.
                this.onChange.invoke(new BigDecimal(((String)this.state.getValue())));
                return Unit.INSTANCE;
            }
        }
    }
}
