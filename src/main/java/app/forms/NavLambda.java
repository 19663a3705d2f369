/*
 * Replays one of six screen-level composables with arguments captured at construction: phase
 * content, appearance screen, amount dialog, report screen, settings action row and home layout
 * screen. classId picks the target. Three constructors fill the same three Object slots (value,
 * action, labelValue), and invoke casts each slot to the type its target needs. The string
 * constructor always sets classId 4; the other two take the id from the caller, who must fill the
 * slots to match it.
 */
package app.forms;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LifecycleOwner;

import app.appearance.AppearanceScreenKt;
import app.appearance.AppearanceSettings;

import app.lambda.ComposableLambdaImpl;

import androidx.compose.runtime.Composer;
import app.runtime.Updater;

import app.settings2.PrefsViewModel;

import app.ui.reports.ItemEvent;
import app.ui.reports.ReportsViewModel;

import app.ui2.FeedbackComponentsKt;
import app.ui2.PickerDialogs;

import app.ui3.ReportScreensKt;
import app.ui3.SettingsScreens;
import app.ui3.SettingsScreens2;

public final class NavLambda implements Function2 {

    /**
     * 0 is RenderPhase, 1 AppearanceScreen, 2 AmountDialog, 3 ReportScreen, 4 showActionRow, and
     * any other value homeLayoutScreen.
     */
    public final int classId;
    public final Object value;
    public final Object action;
    public final Object labelValue;
    public final int $changed;

    /**
     * Each argument goes into the slot of the same name. For id 1, value is a LifecycleOwner,
     * action an AppearanceSettings and labelValue a Function1. For id 0, value is a CreditPhase.
     */
    public NavLambda(Object value, Object action, Function labelValue, int changed, int classId) {
        this.classId = classId;
        this.value = value;
        this.action = action;
        this.labelValue = labelValue;
        this.$changed = changed;
    }

    /**
     * Used for the view-model screens: action holds the back callback and labelValue the
     * ViewModel. For id 3 value is an ItemEvent; for the default branch value is a second
     * Function0.
     */
    public NavLambda(Function0 action, Object value, ViewModel viewModel, int unused, int changed, int classId) {
        this.classId = classId;
        this.action = action;
        this.value = value;
        this.labelValue = viewModel;
        this.$changed = changed;
    }

    /**
     * Fixes classId 4. value and labelValue are the two strings handed to
     * SettingsScreens.showActionRow.
     */
    public NavLambda(String value, String labelValue, Function0 action, int changed) {
        this.classId = 4;
        this.value = value;
        this.labelValue = labelValue;
        this.action = action;
        this.$changed = changed;
    }

    /**
     * Cases 3 and default pass Updater.updateChangedFlags(1) as flags and the stored $changed as a
     * trailing int. The other cases pass $changed with bit 1 set as flags. Keep this split when
     * adding a case modelled on either group.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // labelValue is cast to app.lambda.ComposableLambdaImpl, per this file's import,
                // not to the androidx class of the same simple name used elsewhere in this
                // package.
                FeedbackComponentsKt.RenderPhase((CreditPhase) this.value, (Function0) this.action, (ComposableLambdaImpl) this.labelValue, composer, Updater.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                AppearanceScreenKt.AppearanceScreen((LifecycleOwner) this.value, (AppearanceSettings) this.action, (Function1) this.labelValue, composer, Updater.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                PickerDialogs.AmountDialog((String) this.value, (Function0) this.action, (Function2) this.labelValue, composer, Updater.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                // The casts read action, value and labelValue in that order, matching the second
                // constructor's Function0, Object, ViewModel parameters.
                Function0 onBack = (Function0) this.action;
                ItemEvent event = (ItemEvent) this.value;
                ReportsViewModel viewModel = (ReportsViewModel) this.labelValue;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                ReportScreensKt.ReportScreen(onBack, event, viewModel, composer, Updater.updateChangedFlags(1), this.$changed);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // showActionRow takes the flags first and the composer last, unlike the other
                // targets here.
                SettingsScreens.showActionRow(Updater.updateChangedFlags(this.$changed | 1), (String) this.value, (String) this.labelValue, (Function0) this.action, composer);
                return Unit.INSTANCE;
            }
            // Any id other than 0 to 4 from the first two constructors lands here. The casts then
            // throw unless the slots hold two Function0 values and a PrefsViewModel.
            default: {
                Function0 onBack = (Function0) this.action;
                Function0 onOpen = (Function0) this.value;
                PrefsViewModel viewModel = (PrefsViewModel) this.labelValue;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                SettingsScreens2.homeLayoutScreen(onBack, onOpen, viewModel, composer, Updater.updateChangedFlags(1), this.$changed);
                return Unit.INSTANCE;
            }
        }
    }
}
