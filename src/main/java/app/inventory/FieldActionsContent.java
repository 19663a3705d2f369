/*
 * Renders a trailing icon button whose boolean flag and content depend on which of six variants
 * $switch selects. Every variant remembers a FieldSubmitAction built from $onDismiss and the
 * shared MutableState, so clicks reuse one action across recompositions until its keys change, and
 * passes that action to ComponentsKt.IconButton. The state's value type differs by variant:
 * variant 0 reads an InventoryUiState, while variants 1, 2, 3 and the default read a String. The
 * flag is recomputed from the current state on every composition, whether or not the remembered
 * action is rebuilt.
 */
package app.inventory;

import app.ui2.FeedbackComponentsKt;
import buttons.ButtonContent;
import captions.ActionCaptions;
import captions.DialogCaptions;
import captions.FieldCaptions;
import compose.ui.lambdas.ComponentsKt;
import composition.ComposableLambdaKt;
import androidx.compose.ui.graphics.Color;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import labels.LabelContent;
import androidx.compose.runtime.Composer;
import runtime.ComposerEmpty2;
import androidx.compose.runtime.MutableState;
import ui.ModifierCompanion;

public final class FieldActionsContent implements Function2 {
    public final Function1 $onDismiss;
    public final MutableState $textState;
    /**
     * Case n builds FieldSubmitAction with variant n+1, except case 0, which uses variant 0.
     */
    public final int $switch;

    public FieldActionsContent(Function1 function1, MutableState mutableState, int i) {
        this.$switch = i;
        this.$onDismiss = function1;
        this.$textState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$switch) {
            case 0:
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    MutableState mutableState = this.$textState;
                    // Here the state holds an InventoryUiState; its isOnline value drives both the
                    // ConnectionStatus indicator and the button flag below.
                    boolean isOnline = ((InventoryUiState) mutableState.getValue()).isOnline;
                    long color = Color.DEFAULT;
                    // ConnectionStatus is emitted before the remembered group and the button, with
                    // Color.DEFAULT as its colour and true as its third argument.
                    FeedbackComponentsKt.ConnectionStatus(isOnline, androidx.compose.foundation.layout.a_2.n(ModifierCompanion.INSTANCE, 0.0F, 0.0F, 4, 0.0F, 11), true, new Color(color), composer, 3504, 0);
                    composer.startReplaceableGroup(-1633490746);
                    Function1 function1 = this.$onDismiss;
                    // Unlike the other variants, the key covers both the callback and the state
                    // object, so replacing either rebuilds the action. The bitwise | keeps both
                    // composer.changed calls running every time, so the composer consumes the same
                    // number of slots on each pass.
                    boolean changed = composer.changed(function1) | composer.changed(mutableState);
                    Object rememberedValue = composer.rememberedValue();
                    // On first composition the slot holds ComposerEmpty2.INSTANCE, so the action
                    // is built and stored; later passes reuse it while neither key has changed.
                    if (changed || rememberedValue == ComposerEmpty2.INSTANCE) {
                        rememberedValue = new FieldSubmitAction(function1, mutableState, 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    composer.endReplaceableGroup();
                    // The flag comes from isOnline, so this button follows connectivity rather
                    // than any text.
                    ComponentsKt.IconButton(function0, null, ((InventoryUiState) mutableState.getValue()).isOnline, null, null, null, ComposableLambdaKt.rememberComposableLambda(1860695361, new ButtonContent(mutableState, 1), composer), composer, 805306368, 506);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    composer2.startReplaceableGroup(-1633490746);
                    boolean changed2 = composer2.changed(this.$onDismiss);
                    Object rememberedValue2 = composer2.rememberedValue();
                    MutableState mutableState2 = this.$textState;
                    // Keyed on $onDismiss alone: a new state object with the same callback keeps
                    // the previously remembered action and the state it captured.
                    if (changed2 || rememberedValue2 == ComposerEmpty2.INSTANCE) {
                        rememberedValue2 = new FieldSubmitAction(this.$onDismiss, mutableState2, 2);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    Function0 function02 = (Function0) rememberedValue2;
                    composer2.endReplaceableGroup();
                    // The flag is true only when the text has a non-whitespace character, so "  "
                    // gives false and " a" gives true.
                    ComponentsKt.IconButton(function02, null, !StringsKt.isBlank((String) mutableState2.getValue()), null, null, null, FieldCaptions.submit, composer2, 805306368, 506);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    composer3.startReplaceableGroup(-1633490746);
                    boolean changed3 = composer3.changed(this.$onDismiss);
                    Object rememberedValue3 = composer3.rememberedValue();
                    MutableState mutableState3 = this.$textState;
                    if (changed3 || rememberedValue3 == ComposerEmpty2.INSTANCE) {
                        rememberedValue3 = new FieldSubmitAction(this.$onDismiss, mutableState3, 3);
                        composer3.updateRememberedValue(rememberedValue3);
                    }
                    Function0 function03 = (Function0) rememberedValue3;
                    composer3.endReplaceableGroup();
                    // Requires at least four characters, whitespace included: "abc" gives false
                    // and "ab c" gives true.
                    ComponentsKt.IconButton(function03, null, ((String) mutableState3.getValue()).length() >= 4, null, null, null, FieldCaptions.confirm, composer3, 805306368, 506);
                    break;
                } else {
                    composer3.skipToGroupEnd();
                    break;
                }
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer4.getSkipping()) {
                    composer4.startReplaceableGroup(-1633490746);
                    boolean changed4 = composer4.changed(this.$onDismiss);
                    Object rememberedValue4 = composer4.rememberedValue();
                    MutableState mutableState4 = this.$textState;
                    if (changed4 || rememberedValue4 == ComposerEmpty2.INSTANCE) {
                        rememberedValue4 = new FieldSubmitAction(this.$onDismiss, mutableState4, 4);
                        composer4.updateRememberedValue(rememberedValue4);
                    }
                    Function0 function04 = (Function0) rememberedValue4;
                    composer4.endReplaceableGroup();
                    // Uses the same blank test as case 1, but shows DialogCaptions.submit and
                    // builds action variant 4.
                    ComponentsKt.IconButton(function04, null, !StringsKt.isBlank((String) mutableState4.getValue()), null, null, null, DialogCaptions.submit, composer4, 805306368, 506);
                    break;
                } else {
                    composer4.skipToGroupEnd();
                    break;
                }
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer5.getSkipping()) {
                    composer5.startReplaceableGroup(-1633490746);
                    boolean changed5 = composer5.changed(this.$onDismiss);
                    Object rememberedValue5 = composer5.rememberedValue();
                    if (changed5 || rememberedValue5 == ComposerEmpty2.INSTANCE) {
                        rememberedValue5 = new FieldSubmitAction(this.$onDismiss, this.$textState, 5);
                        composer5.updateRememberedValue(rememberedValue5);
                    }
                    Function0 function05 = (Function0) rememberedValue5;
                    composer5.endReplaceableGroup();
                    // The flag is the constant false and the state's value is not read, so this
                    // button's flag never depends on the text.
                    ComponentsKt.IconButton(function05, null, false, null, null, null, ActionCaptions.action, composer5, 805306368, 510);
                    break;
                } else {
                    composer5.skipToGroupEnd();
                    break;
                }
            // Covers $switch 5 and any larger value.
            default:
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer6.getSkipping()) {
                    MutableState mutableState6 = this.$textState;
                    // The flag is true only when the whole text parses as a decimal: "12.50" gives
                    // true and "12a" gives false.
                    boolean z = StringsKt.toBigDecimalOrNull((String) mutableState6.getValue()) != null;
                    composer6.startReplaceableGroup(-1633490746);
                    boolean changed6 = composer6.changed(this.$onDismiss);
                    Object rememberedValue6 = composer6.rememberedValue();
                    if (changed6 || rememberedValue6 == ComposerEmpty2.INSTANCE) {
                        rememberedValue6 = new FieldSubmitAction(this.$onDismiss, mutableState6, 6);
                        composer6.updateRememberedValue(rememberedValue6);
                    }
                    Function0 function06 = (Function0) rememberedValue6;
                    composer6.endReplaceableGroup();
                    // The content is a LabelContent built with variant 14, remembered under its
                    // own key.
                    ComponentsKt.IconButton(function06, null, z, null, null, null, ComposableLambdaKt.rememberComposableLambda(522468463, new LabelContent(14), composer6), composer6, 805306368, 506);
                    break;
                } else {
                    composer6.skipToGroupEnd();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
