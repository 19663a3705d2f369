/*
 * Builds scroll modifiers and a remembered, saveable scroll state. scrollModifier chains a
 * scrollable modifier with a scrolling layout element and uses the flag to choose vertical (true)
 * or horizontal (false); horizontalScroll always passes false.
 */
package app.ui2;

import androidx.compose.foundation.ScrollingLayoutElement;

import gestures.ScrollOrientation;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import runtime.SlotValues;
import saveable.Saver;
import overscroll.ButtonColors;
import overscroll.ScrollStateHolder;
import androidx.compose.ui.Modifier;

public abstract class ScrollModifiers {
    public static Modifier horizontalScroll(Modifier modifier, ButtonColors buttonColors) {
        return scrollModifier(modifier, buttonColors, false);
    }

    public static final ButtonColors rememberScrollState(Composer composer) {
        Object[] inputs = new Object[0];
        Saver saver = ButtonColors.saver;
        boolean changed = composer.changed(0);
        Object factory = composer.rememberedValue();
        // Create and remember the initial state factory when nothing is remembered yet
        if (changed || factory == SlotValues.empty) {
            factory = new ScrollStateHolder(0, 2);
            composer.updateRememberedValue(factory);
        }
        // With no inputs, rememberSaveable restores the state through ButtonColors.saver when
        // saved state exists, and otherwise invokes the remembered factory to create a fresh one.
        return (ButtonColors) SaveableKt.rememberSaveable(inputs, saver, (Function0) factory, composer, 0, 4);
    }

    public static Modifier scrollModifier(Modifier modifier, ButtonColors buttonColors, boolean z) {
        // The one state object drives scroll handling, supplies the interaction source and is
        // handed to the layout element, so gestures and layout read the same state.
        return androidx.compose.foundation.a_2.c(modifier, buttonColors, z ? ScrollOrientation.Vertical : ScrollOrientation.Horizontal, true, null, buttonColors.interactionSource, true, null).then(new ScrollingLayoutElement(buttonColors, z));
    }
}
