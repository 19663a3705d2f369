/*
 * Replays one of eight two-argument composables from two loosely typed slots, value and
 * labelValue, selected by a caller-supplied classId. Each case casts both slots to the types its
 * target takes. Each passes the stored $changed, with bit 1 set, through
 * Updater.updateChangedFlags. The targets range from keypad rows and feedback widgets to category
 * screens and a clickable label, so the caller must pair every id with slot values of matching
 * types.
 */
package app.forms;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import accessblock.ReadyState;

import app.sync.StateHolder;

import app.ui.editor.AssignState;
import app.ui.editor.AssignViewModel;
import app.ui.editor.CategoriesViewModel;
import app.ui.editor.CategoryEditorState;
import app.ui.editor.NewCategoryState;

import app.lambda.ComposableLambdaImpl;

import androidx.compose.runtime.Composer;
import app.runtime.Updater;

import app.ui2.CalculatorKeypadKt;
import app.ui2.FeedbackComponentsKt;
import app.ui2.ProductCategoryScreens;
import app.ui2.CategoryScreens;
import app.ui2.Screens;

import app.ui3.RefundComposables;

public final class ScreenLambda implements Function2 {

    /**
     * 0 is addKeyRow, 1 StatusBadge, 2 SectionHeader, 3 ReadyContent, 4 CategoryForm, 5
     * categoryEditor, 6 assignProducts, and any other value ClickableLabel.
     */
    public final int classId;
    public final Object value;
    public final Object labelValue;
    public final int $changed;

    /**
     * The flags come first and classId second, before the two payload slots. The slots are stored
     * as given and checked only by the casts in invoke.
     */
    public ScreenLambda(int changed, int classId, Object value, Object labelValue) {
        this.classId = classId;
        this.value = value;
        this.labelValue = labelValue;
        this.$changed = changed;
    }

    /**
     * The Integer argument is only read or cast, so null or another type throws before anything
     * renders. A slot holding the wrong type for classId throws ClassCastException at its cast. In
     * every branch $changed gets bit 1 set, so 4 becomes 5.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // value must be a List and labelValue a Function1.
                CalculatorKeypadKt.addKeyRow((List) this.value, (Function1) this.labelValue, composer, Updater.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // SettingsStore has no import, so Java resolves it within app.forms.
                FeedbackComponentsKt.StatusBadge((String) this.value, (SettingsStore) this.labelValue, composer, Updater.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // ComposableLambdaImpl here is the app.lambda type named in this file's imports.
                FeedbackComponentsKt.SectionHeader((String) this.value, (ComposableLambdaImpl) this.labelValue, composer, Updater.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // value must be a ReadyState and labelValue a StateHolder.
                Screens.ReadyContent((ReadyState) this.value, (StateHolder) this.labelValue, composer, Updater.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Cases 4 to 6 put a state object in value and a view model in labelValue. Case 4
                // takes an AssignViewModel, while 5 and 6 take a CategoriesViewModel.
                CategoryScreens.CategoryForm((NewCategoryState) this.value, (AssignViewModel) this.labelValue, composer, Updater.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ProductCategoryScreens.categoryEditor((CategoryEditorState) this.value, (CategoriesViewModel) this.labelValue, composer, Updater.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ProductCategoryScreens.assignProducts((AssignState) this.value, (CategoriesViewModel) this.labelValue, composer, Updater.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // value is the label text and labelValue the click callback.
                RefundComposables.ClickableLabel((String) this.value, (Function0) this.labelValue, composer, Updater.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
