/*
 * Holds five fixed layout sizes with value equality. The no-argument constructor sets every size,
 * so all instances hold the same values. equals compares the sizes with Dp.areEqual, hashCode
 * folds them through Utils.hashFloat, and toString formats each with Dp.asString into one labelled
 * description.
 */
package app.forms;

import app.format.StringBuilders;
import app.text.Messages;
import app.unit.Dp;
import app.db.Utils;

public final class AppDimens {

    /**
     * These public finals are set only by the constructor: gutter 16, tileMinSize 104,
     * primaryActionHeight 56, rowHeight 56 and compactRowHeight 48.
     */
    public final float gutter;
    public final float tileMinSize;
    public final float primaryActionHeight;
    public final float rowHeight;
    public final float compactRowHeight;

    public AppDimens() {
        gutter = 16;
        tileMinSize = 104;
        primaryActionHeight = 56;
        rowHeight = 56;
        compactRowHeight = 48;
    }

    /**
     * Returns false for null or any non-AppDimens, because instanceof is false for null. It then
     * compares the fields in declaration order with Dp.areEqual and stops at the first mismatch.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppDimens)) {
            return false;
        }
        AppDimens other = (AppDimens) obj;
        if (!Dp.areEqual(this.gutter, other.gutter)) {
            return false;
        }
        if (!Dp.areEqual(this.tileMinSize, other.tileMinSize)) {
            return false;
        }
        if (!Dp.areEqual(this.primaryActionHeight, other.primaryActionHeight)) {
            return false;
        }
        if (!Dp.areEqual(this.rowHeight, other.rowHeight)) {
            return false;
        }
        return Dp.areEqual(this.compactRowHeight, other.compactRowHeight);
    }

    /**
     * The hash is built from the inside out. Float.hashCode(gutter) * 31 seeds the chain,
     * Utils.hashFloat folds in tileMinSize, primaryActionHeight and rowHeight in turn with 31, and
     * compactRowHeight's Float.hashCode is added last. A field added to equals must also join this
     * chain.
     */
    @Override
    public final int hashCode() {
        return Float.hashCode(this.compactRowHeight) + Utils.hashFloat(this.rowHeight, Utils.hashFloat(this.primaryActionHeight, Utils.hashFloat(this.tileMinSize, Float.hashCode(this.gutter) * 31, 31), 31), 31);
    }

    /**
     * Each size is converted with Dp.asString first. startBuilder, appendFields and finish then
     * join the label and value pieces strictly in argument order, so each label must stay next to
     * its value.
     */
    @Override
    public final String toString() {
        String gutterText = Dp.asString(this.gutter);
        String tileMinSizeText = Dp.asString(this.tileMinSize);
        String primaryActionHeightText = Dp.asString(this.primaryActionHeight);
        String rowHeightText = Dp.asString(this.rowHeight);
        String compactRowHeightText = Dp.asString(this.compactRowHeight);
        StringBuilder builder = Messages.startBuilder("IntuitoneDimens(gutter=", gutterText, ", tileMinSize=", tileMinSizeText, ", primaryActionHeight=");
        StringBuilders.appendFields(builder, primaryActionHeightText, ", rowHeight=", rowHeightText, ", compactRowHeight=");
        return StringBuilders.finish(builder, compactRowHeightText, ")");
    }
}
