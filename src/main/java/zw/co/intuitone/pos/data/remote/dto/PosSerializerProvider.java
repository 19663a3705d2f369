/*
 * No-argument Kotlin function whose caseIndex, fixed at construction, selects which serializer
 * invoke wraps in a new ec.d_2 with 0 as the second argument. Most cases use a DTO's $serializer
 * instance, and a few use the shared objects u1_2.a, r0_2.a or j_2.a after reading a companion.
 * Indexes 0 to 20 pick named cases, and all other values, including 21 and negatives, go to the
 * default.
 */
package zw.co.intuitone.pos.data.remote.dto;

import ec.r0_2;
import ec.u1_2;

import fc.j_2;

import kotlin.jvm.functions.Function0;

public final class PosSerializerProvider implements Function0 {
    public final int caseIndex;

    public PosSerializerProvider(int value) {
        this.caseIndex = value;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return new ec.d_2(PosProductRowDto.$serializer.INSTANCE, 0);
            case 1:
                // Case 1 wraps u1_2.a after reading PosUserDto.Companion, which initialises
                // PosUserDto if it is not yet loaded.
                PosUserDto.Companion companion = PosUserDto.Companion;
                return new ec.d_2(u1_2.a, 0);
            case 2:
                return new ec.d_2(PosVariationValueDto.$serializer.INSTANCE, 0);
            case 3:
                return new ec.d_2(PosVariationValueWriteDto.$serializer.INSTANCE, 0);
            case 4:
                return new ec.d_2(PosVariationAttributeDto.$serializer.INSTANCE, 0);
            case 5:
                return new ec.d_2(PosVariationAttributeWriteDto.$serializer.INSTANCE, 0);
            case 6:
                // Case 6 wraps r0_2.a after reading PromotionDto.Companion.
                PromotionDto.Companion companion2 = PromotionDto.Companion;
                return new ec.d_2(r0_2.a, 0);
            case 7:
                return new ec.d_2(ReceiptRowDto.$serializer.INSTANCE, 0);
            case 8:
                // Cases 8 and 9 both wrap j_2.a after reading ReportEnvelopeDto.Companion.
                ReportEnvelopeDto.Companion companion3 = ReportEnvelopeDto.Companion;
                return new ec.d_2(j_2.a, 0);
            case 9:
                ReportEnvelopeDto.Companion companion4 = ReportEnvelopeDto.Companion;
                return new ec.d_2(j_2.a, 0);
            case 10:
                return new ec.d_2(SaLineRequest.$serializer.INSTANCE, 0);
            case 11:
                // InventoryLineDto's serializer is wrapped here and again in case 20.
                return new ec.d_2(InventoryLineDto.$serializer.INSTANCE, 0);
            case 12:
                return new ec.d_2(SaListRowDto.$serializer.INSTANCE, 0);
            case 13:
                return new ec.d_2(SaleDetailItemDto.$serializer.INSTANCE, 0);
            case 14:
                return new ec.d_2(ShiftReportTaxRow.$serializer.INSTANCE, 0);
            case 15:
                return new ec.d_2(ShiftReportDrawerEvent.$serializer.INSTANCE, 0);
            case 16:
                return new ec.d_2(ShiftReportUserRow.$serializer.INSTANCE, 0);
            case 17:
                return new ec.d_2(SyncQueueItem.$serializer.INSTANCE, 0);
            case 18:
                return new ec.d_2(SyncResultDto.$serializer.INSTANCE, 0);
            case 19:
                return new ec.d_2(TogLineRequest.$serializer.INSTANCE, 0);
            case 20:
                return new ec.d_2(InventoryLineDto.$serializer.INSTANCE, 0);
            // Covers index 21 and every value outside 0 to 20, always wrapping TogListRowDto's
            // serializer.
            default:
                return new ec.d_2(TogListRowDto.$serializer.INSTANCE, 0);
        }
    }
}
