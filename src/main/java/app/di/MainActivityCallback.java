/*
 * Injects MainActivity's barcodeScanner once its context becomes available. The value comes from
 * the provider field of the DatabaseAccessors behind the activity's FeatureFlags component.
 */
package app.di;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import printer.StatusParser;

import zw.co.intuitone.pos.MainActivity;

public final class MainActivityCallback implements OnContextAvailableListener {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context composerHost) {
        MainActivity mainActivity = this.activity;
        // Inject only once per activity instance
        if (!mainActivity.injected) {
            // The flag is set before the lookup, so a failing cast or provider call leaves it true
            // and later callbacks skip the injection.
            mainActivity.injected = true;
            mainActivity.barcodeScanner = (StatusParser) ((FeatureFlags) ((MoneyMath) mainActivity.generatedComponent())).owner.provider.get();
        }
    }
}
