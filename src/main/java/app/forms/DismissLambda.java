/*
 * Reports a dismissal and then hides the item. It passes the boxed item id and the label to the
 * stored two-argument action, then sets the visibility state to false through
 * FormComponents.updateState.
 */
package app.forms;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;

public final class DismissLambda implements Function0 {

    public final Function2 action;
    public final long itemId;
    public final String labelValue;
    public final MutableState visibleState;

    public DismissLambda(Function2 action, long itemId, String labelValue, MutableState visibleState) {
        this.action = action;
        this.itemId = itemId;
        this.labelValue = labelValue;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        // The long is boxed to Long for the call. The state update runs only after the action
        // returns, so an exception from the action leaves the item visible.
        Long id = this.itemId;
        this.action.invoke(id, this.labelValue);
        FormComponents.updateState(this.visibleState, false);
        return Unit.INSTANCE;
    }
}
