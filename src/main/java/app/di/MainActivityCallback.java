package app.di;

import app.activity.ComposerHost;

import app.context.InitCallback;

import printer.StatusParser;

import zw.co.intuitone.pos.MainActivity;

public final class MainActivityCallback implements InitCallback {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // app.context.InitCallback
    public final void onInitialize(ComposerHost composerHost) {
        MainActivity mainActivity = this.activity;
        // Inject only once per activity instance
        if (!mainActivity.injected) {
            mainActivity.injected = true;
            // The chain assumes generatedComponent returns a FeatureFlags, and the casts throw
            // ClassCastException otherwise. injected is set first, so a failure here is never
            // retried.
            mainActivity.barcodeScanner = (StatusParser) ((FeatureFlags) ((MoneyMath) mainActivity.generatedComponent())).owner.provider.get();
        }
    }
}
