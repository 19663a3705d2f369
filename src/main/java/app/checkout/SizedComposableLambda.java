package app.checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui2.LineEditComponentsKt;

import w1.b_2;
import androidx.compose.runtime.Composer;

public final class SizedComposableLambda implements Function2 {
    public final int kind;
    public final String text;
    public final float padding;
    public final int changed;
    public final int defaults;

    public SizedComposableLambda(String str, float f, int i, int i2, int i3) {
        this.kind = i3;
        this.text = str;
        this.padding = f;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The OR sets bit 0 whatever was passed, so changed 4 becomes 5 while 5 stays 5.
                // Any kind other than 0 draws the same heading (PaymentDialogs.PaddedText was a copy of it).
                LineEditComponentsKt.paddedText(this.text, this.padding, composer, b_2.w(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                LineEditComponentsKt.paddedText(this.text, this.padding, composer2, b_2.w(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
