/*
 * No-argument Kotlin function whose caseIndex, fixed at construction, selects what invoke builds.
 * Every case wraps a serializer in a new ec.d_2 with 0 as the second argument, so each call
 * returns a fresh object. Most cases use a DTO's kotlinx.serialization $serializer instance, and
 * the rest use the shared objects v.a, r0_2.a or u1_2.a. Indexes 0 to 28 pick named cases; any
 * other value, negatives included, goes to the default.
 */
package zw.co.intuitone.pos.data.remote.dto;

import ec.r0_2;
import ec.u1_2;

import fc.v;

import kotlin.jvm.functions.Function0;

public final class BootstrapSerializerProvider implements Function0 {
    /**
     * Read on every invoke, not at construction, so one instance always returns the same kind of
     * wrapper.
     */
    public final int caseIndex;

    public BootstrapSerializerProvider(int value) {
        this.caseIndex = value;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return new ec.d_2(CustomerDto.$serializer.INSTANCE, 0);
            case 1:
                return new ec.d_2(PaymentMethodDto.$serializer.INSTANCE, 0);
            case 2:
                return new ec.d_2(PromotionDto.$serializer.INSTANCE, 0);
            case 3:
                return new ec.d_2(SupplierDto.$serializer.INSTANCE, 0);
            case 4:
                return new ec.d_2(BootstrapVariationDto.$serializer.INSTANCE, 0);
            case 5:
                return new ec.d_2(ShopDto.$serializer.INSTANCE, 0);
            case 6:
                return new ec.d_2(TenantCurrencyDto.$serializer.INSTANCE, 0);
            case 7:
                // Cases 7 to 10 all return a wrapper around v.a. Reading ConfigDto.Companion first
                // initialises ConfigDto if it is not yet loaded.
                ConfigDto.Companion companion = ConfigDto.Companion;
                return new ec.d_2(v.a, 0);
            case 8:
                ConfigDto.Companion companion2 = ConfigDto.Companion;
                return new ec.d_2(v.a, 0);
            case 9:
                ConfigDto.Companion companion3 = ConfigDto.Companion;
                return new ec.d_2(v.a, 0);
            case 10:
                ConfigDto.Companion companion4 = ConfigDto.Companion;
                return new ec.d_2(v.a, 0);
            case 11:
                // Cases 11 and 12 both wrap CreditReceiptDto's serializer.
                return new ec.d_2(CreditReceiptDto.$serializer.INSTANCE, 0);
            case 12:
                return new ec.d_2(CreditReceiptDto.$serializer.INSTANCE, 0);
            case 13:
                // Cases 13 to 16 all wrap r0_2.a, after reading the companion of
                // CreditSettleRequest or DeletedDto.
                CreditSettleRequest.Companion companion5 = CreditSettleRequest.Companion;
                return new ec.d_2(r0_2.a, 0);
            case 14:
                DeletedDto.Companion companion6 = DeletedDto.Companion;
                return new ec.d_2(r0_2.a, 0);
            case 15:
                DeletedDto.Companion companion7 = DeletedDto.Companion;
                return new ec.d_2(r0_2.a, 0);
            case 16:
                DeletedDto.Companion companion8 = DeletedDto.Companion;
                return new ec.d_2(r0_2.a, 0);
            case 17:
                // Case 17 builds the same ShopDto wrapper as case 5.
                return new ec.d_2(ShopDto.$serializer.INSTANCE, 0);
            case 18:
                return new ec.d_2(TerminalOptionDto.$serializer.INSTANCE, 0);
            case 19:
                return new ec.d_2(GrnLineRequest.$serializer.INSTANCE, 0);
            case 20:
                return new ec.d_2(InventoryLineDto.$serializer.INSTANCE, 0);
            case 21:
                return new ec.d_2(GrnListRowDto.$serializer.INSTANCE, 0);
            case 22:
                return new ec.d_2(InventoryHistoryRowDto.$serializer.INSTANCE, 0);
            case 23:
                // Case 23 wraps u1_2.a, while case 24 wraps OfflineEmployeeDto's own serializer.
                OfflineEmployeeDto.Companion companion9 = OfflineEmployeeDto.Companion;
                return new ec.d_2(u1_2.a, 0);
            case 24:
                return new ec.d_2(OfflineEmployeeDto.$serializer.INSTANCE, 0);
            case 25:
                // Case 25 builds the same GrnLineRequest wrapper as case 19.
                return new ec.d_2(GrnLineRequest.$serializer.INSTANCE, 0);
            case 26:
                return new ec.d_2(PosCategoryRowDto.$serializer.INSTANCE, 0);
            case 27:
                return new ec.d_2(PosVariationAttributeDto.$serializer.INSTANCE, 0);
            case 28:
                return new ec.d_2(PosComboComponentDto.$serializer.INSTANCE, 0);
            // Covers index 29 and every out-of-range index. It reads
            // PosComboWriteRequest.Companion but wraps PosComboComponentWriteDto's serializer.
            default:
                PosComboWriteRequest.Companion companion10 = PosComboWriteRequest.Companion;
                return new ec.d_2(PosComboComponentWriteDto.$serializer.INSTANCE, 0);
        }
    }
}
