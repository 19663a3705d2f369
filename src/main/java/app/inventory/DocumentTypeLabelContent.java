/*
 * Draws text for a DocumentType in one of two forms chosen by $switch: 0 shows the document's name
 * styled with ColorToken.TITLE, and any other value shows the confirmation question asked before
 * submitting that document. Both forms map ordinals 0 to 3 to a fixed English string and throw
 * InvalidBranchException for any other ordinal.
 */
package app.inventory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.model.DocumentType;
import compose.ui.lambdas.TextKt;
import errors.InvalidBranchException;
import androidx.compose.runtime.Composer;
import theme.ColorToken;

public final class DocumentTypeLabelContent implements Function2 {
    public final DocumentType $docType;
    public final int $switch;

    public DocumentTypeLabelContent(DocumentType documentType, int i) {
        this.$switch = i;
        this.$docType = documentType;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$switch) {
            case 0:
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    int i = this.$docType.ordinal();
                    // The nested conditionals test ordinals in turn; for example ordinal 2 fails
                    // the first two tests and yields "Transfer of goods", while ordinal 4 or
                    // higher reaches the null branch.
                    String str = i != 0 ? i != 1 ? i != 2 ? i != 3 ? null : "Purchase order" : "Transfer of goods" : "Stock adjustment" : "Goods received note";
                    if (str == null) {
                        throw new InvalidBranchException(0);
                    }
                    TextKt.Text(str, null, 0L, 0L, ColorToken.TITLE, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131038);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    int i2 = this.$docType.ordinal();
                    // Uses the same ordinal order as the title branch, so ordinal 2 asks about
                    // submitting a transfer and ordinal 3 states that no stock moves until goods
                    // are received.
                    String str2 = i2 != 0 ? i2 != 1 ? i2 != 2 ? i2 != 3 ? null : "Send this purchase order? No stock moves until the goods are received on a GRN." : "Are you sure you want to submit this transfer?" : "Are you sure you want to submit this stock adjustment?" : "Are you sure you want to submit GRN?";
                    if (str2 == null) {
                        throw new InvalidBranchException(0);
                    }
                    TextKt.Text(str2, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
