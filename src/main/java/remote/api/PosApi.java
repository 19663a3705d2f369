/*
 * Declares the terminal's HTTP endpoints for Retrofit. Each method is a Kotlin suspend function
 * seen from Java: the trailing Continuation carries the caller's coroutine, and the Object return
 * is either the result or the suspension marker. Every relative path resolves against the Retrofit
 * base URL, and every reply comes wrapped in Response, so an HTTP error status is returned rather
 * than thrown. Path values fill URL segments, Query and QueryMap values form the query string, and
 * Body objects go through the configured converter. JsonObject is used where a payload has no
 * fixed DTO.
 */
package remote.api;

import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.serialization.json.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Response;

import zw.co.intuitone.pos.data.remote.dto.AppReleaseDto;
import zw.co.intuitone.pos.data.remote.dto.BootstrapDto;
import zw.co.intuitone.pos.data.remote.dto.CreditCustomerDto;
import zw.co.intuitone.pos.data.remote.dto.CreditDebtorsDto;
import zw.co.intuitone.pos.data.remote.dto.CreditSettleRequest;
import zw.co.intuitone.pos.data.remote.dto.DeviceActivateResponse;
import zw.co.intuitone.pos.data.remote.dto.DeviceOptionsResponse;
import zw.co.intuitone.pos.data.remote.dto.DeviceSelectRequest;
import zw.co.intuitone.pos.data.remote.dto.DrawerTransactionRequest;
import zw.co.intuitone.pos.data.remote.dto.DrawerTransactionResponseDto;
import zw.co.intuitone.pos.data.remote.dto.EntitlementResponse;
import zw.co.intuitone.pos.data.remote.dto.FiscalRetryResponseDto;
import zw.co.intuitone.pos.data.remote.dto.GatewayInitiateRequest;
import zw.co.intuitone.pos.data.remote.dto.GatewayPaymentEnvelope;
import zw.co.intuitone.pos.data.remote.dto.GenericStatusDto;
import zw.co.intuitone.pos.data.remote.dto.GrnCreateRequest;
import zw.co.intuitone.pos.data.remote.dto.GrnDetailDto;
import zw.co.intuitone.pos.data.remote.dto.GrnListDto;
import zw.co.intuitone.pos.data.remote.dto.InventoryHistoryDto;
import zw.co.intuitone.pos.data.remote.dto.InventoryWriteResponse;
import zw.co.intuitone.pos.data.remote.dto.LoginRequest;
import zw.co.intuitone.pos.data.remote.dto.LoginResponse;
import zw.co.intuitone.pos.data.remote.dto.LoyaltyLookupDto;
import zw.co.intuitone.pos.data.remote.dto.PoCreateRequest;
import zw.co.intuitone.pos.data.remote.dto.PosCategoryPageDto;
import zw.co.intuitone.pos.data.remote.dto.PosComboPayloadDto;
import zw.co.intuitone.pos.data.remote.dto.PosComboWriteRequest;
import zw.co.intuitone.pos.data.remote.dto.PosComboWriteResponse;
import zw.co.intuitone.pos.data.remote.dto.PosProductPageDto;
import zw.co.intuitone.pos.data.remote.dto.PosVariationPayloadDto;
import zw.co.intuitone.pos.data.remote.dto.PosVariationWriteRequest;
import zw.co.intuitone.pos.data.remote.dto.PosVariationWriteResponse;
import zw.co.intuitone.pos.data.remote.dto.ReceiptsSearchDto;
import zw.co.intuitone.pos.data.remote.dto.RegisterBusinessRequest;
import zw.co.intuitone.pos.data.remote.dto.RegisterBusinessResponse;
import zw.co.intuitone.pos.data.remote.dto.ReportEnvelopeDto;
import zw.co.intuitone.pos.data.remote.dto.SaCreateRequest;
import zw.co.intuitone.pos.data.remote.dto.SaDetailDto;
import zw.co.intuitone.pos.data.remote.dto.SaListDto;
import zw.co.intuitone.pos.data.remote.dto.SaleDetailDto;
import zw.co.intuitone.pos.data.remote.dto.SaleStatusResponse;
import zw.co.intuitone.pos.data.remote.dto.ShiftCloseRequest;
import zw.co.intuitone.pos.data.remote.dto.ShiftCloseResponseDto;
import zw.co.intuitone.pos.data.remote.dto.ShiftCurrentDto;
import zw.co.intuitone.pos.data.remote.dto.ShiftOpenRequest;
import zw.co.intuitone.pos.data.remote.dto.ShiftOpenResponseDto;
import zw.co.intuitone.pos.data.remote.dto.ShiftReportDto;
import zw.co.intuitone.pos.data.remote.dto.SyncRequest;
import zw.co.intuitone.pos.data.remote.dto.SyncResponse;
import zw.co.intuitone.pos.data.remote.dto.TogCreateRequest;
import zw.co.intuitone.pos.data.remote.dto.TogDetailDto;
import zw.co.intuitone.pos.data.remote.dto.TogListDto;
import zw.co.intuitone.pos.data.remote.dto.UnlockTerminalRequest;
import zw.co.intuitone.pos.data.remote.dto.UnlockTerminalResponse;
import zw.co.intuitone.pos.data.repository.ReprintRequestDto;
import zw.co.intuitone.pos.data.repository.ReprintResponseDto;

public interface PosApi {

    /**
     * A rejected login comes back as a non-2xx Response with a null body rather than as an
     * exception, so the caller must check for success before reading LoginResponse.
     */
    @POST("api/pos/auth/login")
    Object login(
            @Body LoginRequest request,
            Continuation<? super Response<LoginResponse>> continuation);

    /**
     * The path is marked encoded, so slashes in it are kept and split into segments. For example,
     * path "tables/5" with query {status=open} requests api/pos/restaurant/tables/5?status=open.
     * Characters that need escaping must already be escaped by the caller.
     */
    @GET("api/pos/restaurant/{path}")
    Object getRestaurantPath(
            @Path(value = "path", encoded = true) String path,
            @QueryMap Map<String, String> query,
            Continuation<? super Response<JsonObject>> continuation);

    /**
     * Follows the same path rules as getRestaurantPath. The body and the result share the JsonObject
     * type.
     */
    @POST("api/pos/restaurant/{path}")
    Object postRestaurantPath(
            @Path(value = "path", encoded = true) String path,
            @Body JsonObject body,
            Continuation<? super Response<JsonObject>> continuation);

    /**
     * Returns a raw JsonObject, so the caller reads estimate fields by name and no DTO checks
     * them.
     */
    @GET("api/pos/estimates")
    Object getEstimates(
            Continuation<? super Response<JsonObject>> continuation);

    @POST("api/pos/estimates")
    Object createEstimate(
            @Body JsonObject body,
            Continuation<? super Response<JsonObject>> continuation);

    /**
     * The long id is written into the path as its decimal string, so 42 gives
     * api/pos/shifts/drawer-transaction/42. The DELETE carries no body.
     */
    @DELETE("api/pos/shifts/drawer-transaction/{id}")
    Object deleteDrawerTransaction(
            @Path("id") long id,
            Continuation<? super Response<GenericStatusDto>> continuation);

    /**
     * Returns the full BootstrapDto. getDeltas parses its reply into the same type, so both
     * replies are read through one DTO.
     */
    @GET("api/pos/bootstrap")
    Object getBootstrap(
            Continuation<? super Response<BootstrapDto>> continuation);

    /**
     * since is sent as a query parameter. Retrofit leaves a null since out of the URL, so that
     * request carries no since value at all.
     */
    @GET("api/pos/deltas")
    Object getDeltas(
            @Query("since") String since,
            Continuation<? super Response<BootstrapDto>> continuation);

    /**
     * Looks a sale up by the client_uuid query value instead of by a server id in the path.
     */
    @GET("api/pos/sales/status")
    Object getSaleStatus(
            @Query("client_uuid") String clientUuid,
            Continuation<? super Response<SaleStatusResponse>> continuation);

    @GET("api/pos/entitlement")
    Object getEntitlement(Continuation<? super Response<EntitlementResponse>> continuation);

    /**
     * The returned envelope type is shared with getGatewayPayment, so the initiation reply and
     * later lookups by reference are read the same way.
     */
    @POST("api/pos/payments/gateway")
    Object initiateGatewayPayment(
            @Body GatewayInitiateRequest request,
            Continuation<? super Response<GatewayPaymentEnvelope>> continuation);

    /**
     * The reference is a plain path value, not an encoded one. Retrofit percent-escapes it, so a
     * slash inside it stays within one segment instead of adding a level to the URL.
     */
    @GET("api/pos/payments/gateway/{reference}")
    Object getGatewayPayment(
            @Path("reference") String reference,
            Continuation<? super Response<GatewayPaymentEnvelope>> continuation);

    /**
     * Exchanges one SyncRequest body for a SyncResponse in a single POST.
     */
    @POST("api/pos/sync")
    Object syncData(@Body SyncRequest body, Continuation<? super Response<SyncResponse>> continuation);

    // ── Products ──
    @GET("api/pos/products")
    Object getProducts(@QueryMap Map<String, String> query, Continuation<? super Response<PosProductPageDto>> continuation);

    /**
     * The product id is a path segment. The same URL is posted to by createProductVariation, just
     * as the combo URL below is shared with createProductCombo, so GET reads and POST writes for
     * one product.
     */
    @GET("api/pos/products/{product}/variations")
    Object getProductVariations(@Path("product") long product, Continuation<? super Response<PosVariationPayloadDto>> continuation);

    @GET("api/pos/products/{product}/combo")
    Object getProductCombo(@Path("product") long product, Continuation<? super Response<PosComboPayloadDto>> continuation);

    // ── Inventory ──
    @GET("api/pos/inventory/history")
    Object getInventoryHistory(@QueryMap Map<String, String> query, Continuation<? super Response<InventoryHistoryDto>> continuation);

    /**
     * QueryMap entries become query parameters, and an empty map adds none. A null key or value
     * makes Retrofit throw while building the request, before anything is sent.
     */
    @GET("api/pos/inventory/grn")
    Object getGrnList(@QueryMap Map<String, String> query, Continuation<? super Response<GrnListDto>> continuation);

    /**
     * The GRN, TOG, SA and purchase-order creates all answer with InventoryWriteResponse, so one
     * reader handles every inventory write result.
     */
    @POST("api/pos/inventory/grn")
    Object createGrn(@Body GrnCreateRequest body, Continuation<? super Response<InventoryWriteResponse>> continuation);

    @GET("api/pos/inventory/grn/{id}")
    Object getGrnDetail(@Path("id") long id, Continuation<? super Response<GrnDetailDto>> continuation);

    @GET("api/pos/inventory/tog")
    Object getTogList(@QueryMap Map<String, String> query, Continuation<? super Response<TogListDto>> continuation);

    @POST("api/pos/inventory/tog")
    Object createTog(@Body TogCreateRequest body, Continuation<? super Response<InventoryWriteResponse>> continuation);

    @GET("api/pos/inventory/tog/{id}")
    Object getTog(@Path("id") long id, Continuation<? super Response<TogDetailDto>> continuation);

    /**
     * The sa endpoints follow the same list, create and detail pattern as grn and tog: a query map
     * for the list, a DTO body for the create and a long path id for the detail.
     */
    @GET("api/pos/inventory/sa")
    Object getSaList(@QueryMap Map<String, String> query, Continuation<? super Response<SaListDto>> continuation);

    @POST("api/pos/inventory/sa")
    Object createSa(@Body SaCreateRequest body, Continuation<? super Response<InventoryWriteResponse>> continuation);

    @GET("api/pos/inventory/sa/{id}")
    Object getSaDetail(@Path("id") long id, Continuation<? super Response<SaDetailDto>> continuation);

    /**
     * Purchase-order listings are parsed into GrnListDto, the type getGrnList also uses, so both
     * lists must share that JSON shape.
     */
    @GET("api/pos/inventory/po")
    Object getPurchaseOrders(@QueryMap Map<String, String> query, Continuation<? super Response<GrnListDto>> continuation);

    @POST("api/pos/inventory/po")
    Object createPurchaseOrder(@Body PoCreateRequest body, Continuation<? super Response<InventoryWriteResponse>> continuation);

    /**
     * A single purchase order is read into GrnDetailDto, the same type as getGrnDetail.
     */
    @GET("api/pos/inventory/po/{id}")
    Object getPurchaseOrder(@Path("id") long id, Continuation<? super Response<GrnDetailDto>> continuation);

    // ── Variations ──
    @POST("api/pos/products/{product}/variations")
    Object createProductVariation(@Path("product") long product, @Body PosVariationWriteRequest body,
                                   Continuation<? super Response<PosVariationWriteResponse>> continuation);

    // ── Combos ──
    @POST("api/pos/products/{product}/combo")
    Object createProductCombo(@Path("product") long product, @Body PosComboWriteRequest body,
                              Continuation<? super Response<PosComboWriteResponse>> continuation);

    // ── Loyalty ──
    @GET("api/pos/loyalty/lookup")
    Object lookupLoyalty(@QueryMap Map<String, String> query, Continuation<? super Response<LoyaltyLookupDto>> continuation);

    /** Adds (or, negative, takes off) points on a customer's loyalty account: contact_id, points, reason, reference. */
    @POST("api/pos/loyalty/adjust")
    Object adjustLoyalty(@Body JsonObject body, Continuation<? super Response<LoyaltyLookupDto>> continuation);

    // ── Reprint ──
    @POST("api/pos/receipts/reprint")
    Object reprintReceipt(@Body ReprintRequestDto body, Continuation<? super Response<ReprintResponseDto>> continuation);

    /**
     * Search criteria go only in the query map, while the reprint above sends a DTO body by POST.
     */
    @GET("api/pos/receipts/search")
    Object searchReceipts(@QueryMap Map<String, String> query, Continuation<? super Response<ReceiptsSearchDto>> continuation);

    // ── Reports ──
    @GET("api/pos/reports/daily-sales")
    Object getDailySales(@QueryMap Map<String, String> query, Continuation<? super Response<ReportEnvelopeDto>> continuation);

    /**
     * The report calls all take their filters as a query map and wrap results in
     * ReportEnvelopeDto, so they differ only in URL path.
     */
    @GET("api/pos/reports/by-product")
    Object getReportByProduct(@QueryMap Map<String, String> query, Continuation<? super Response<ReportEnvelopeDto>> continuation);

    @GET("api/pos/reports/by-category")
    Object getReportByCategory(@QueryMap Map<String, String> query, Continuation<? super Response<ReportEnvelopeDto>> continuation);

    @GET("api/pos/reports/staff-sales")
    Object getStaffSalesReport(@QueryMap Map<String, String> query, Continuation<? super Response<ReportEnvelopeDto>> continuation);

    // ── Email ──
    @POST("api/pos/sales/{transaction}/email")
    Object emailSale(@Path("transaction") long transaction, @Body Map<String, String> body, Continuation<? super Response<GenericStatusDto>> continuation);

    /**
     * Creates an order from an untyped body. completeOrder and cancelOrder then address it by the
     * long id in their paths.
     */
    @POST("api/pos/orders")
    Object createOrder(@Body JsonObject body, Continuation<? super Response<JsonObject>> continuation);

    /**
     * Completion posts a body too, while cancelOrder posts none.
     */
    @POST("api/pos/orders/{id}/complete")
    Object completeOrder(@Path("id") long id, @Body JsonObject body, Continuation<? super Response<JsonObject>> continuation);

    /**
     * Declared as POST without a Body parameter, so Retrofit sends an empty request body.
     */
    @POST("api/pos/orders/{id}/cancel")
    Object cancelOrder(@Path("id") long id, Continuation<? super Response<JsonObject>> continuation);

    /**
     * The same time-clock URL records by POST and reads by GET. The read filters by the user_id
     * query value, which is sent as a decimal string.
     */
    @POST("api/pos/time-clock")
    Object recordTimeClock(@Body JsonObject body, Continuation<? super Response<JsonObject>> continuation);

    @GET("api/pos/time-clock")
    Object getTimeClock(@Query("user_id") long userId, Continuation<? super Response<JsonObject>> continuation);

    /**
     * Settlements answer with GenericStatusDto, like deleteDrawerTransaction and emailSale.
     */
    @POST("api/pos/credit/settlements")
    Object settleCredit(@Body CreditSettleRequest body, Continuation<? super Response<GenericStatusDto>> continuation);

    /**
     * Reads the current shift. openShift, postDrawerTransaction and closeShift each post a typed
     * DTO under the same shifts prefix.
     */
    @GET("api/pos/shifts/current")
    Object getCurrentShift(Continuation<? super Response<ShiftCurrentDto>> continuation);

    @POST("api/pos/shifts/open")
    Object openShift(
            @Body ShiftOpenRequest request,
            Continuation<? super Response<ShiftOpenResponseDto>> continuation);

    /**
     * Records a drawer transaction. deleteDrawerTransaction removes one by long id under this same
     * path.
     */
    @POST("api/pos/shifts/drawer-transaction")
    Object postDrawerTransaction(
            @Body DrawerTransactionRequest request,
            Continuation<? super Response<DrawerTransactionResponseDto>> continuation);

    @POST("api/pos/shifts/close")
    Object closeShift(
            @Body ShiftCloseRequest request,
            Continuation<? super Response<ShiftCloseResponseDto>> continuation);

    @GET("api/pos/shifts/{id}/report")
    Object getShiftReport(@Path("id") long id, Continuation<? super Response<ShiftReportDto>> continuation);

    /**
     * Like cancelOrder, this posts with no body, so only the transaction id in the path says which
     * sale to retry.
     */
    @POST("api/pos/sales/{transaction}/fiscal-receipt/retry")
    Object retryFiscalReceipt(
            @Path("transaction") long transactionId,
            Continuation<? super Response<FiscalRetryResponseDto>> continuation);

    /**
     * Lists debtors with no filters. getCreditCustomer reads one debtor by contact id.
     */
    @GET("api/pos/credit/debtors")
    Object getCreditDebtors(Continuation<? super Response<CreditDebtorsDto>> continuation);

    @GET("api/pos/credit/customers/{contact}")
    Object getCreditCustomer(@Path("contact") long contact, Continuation<? super Response<CreditCustomerDto>> continuation);

    @POST("api/pos/onboarding/register-business")
    Object registerBusiness(
            @Body RegisterBusinessRequest request,
            Continuation<? super Response<RegisterBusinessResponse>> continuation);

    /**
     * Works in a pair with selectDevice under device/: a GET for the options, then a POST of the
     * chosen one, which is answered with DeviceActivateResponse.
     */
    @GET("api/pos/device/options")
    Object getDeviceOptions(Continuation<? super Response<DeviceOptionsResponse>> continuation);

    @POST("api/pos/device/select")
    Object selectDevice(
            @Body DeviceSelectRequest request,
            Continuation<? super Response<DeviceActivateResponse>> continuation);

    /**
     * Typed unlock. unlockTerminalWith posts a JsonObject to the same URL and parses the same
     * response type, so both variants depend on one server contract.
     */
    @POST("api/pos/terminal/unlock")
    Object unlockTerminal(
            @Body UnlockTerminalRequest request,
            Continuation<? super Response<UnlockTerminalResponse>> continuation);

    /** The same unlock with the whole body the unlock flows build (user, PIN, manager approval). */
    @POST("api/pos/terminal/unlock")
    Object unlockTerminalWith(
            @Body JsonObject body,
            Continuation<? super Response<UnlockTerminalResponse>> continuation);

    // ── Reports ──
    @GET("api/pos/reports/sales-summary")
    Object getSalesSummary(@QueryMap Map<String, String> query,
                           Continuation<? super Response<ReportEnvelopeDto>> continuation);

    /**
     * Shares the query-map filters and envelope type of the other report calls.
     */
    @GET("api/pos/reports/income-summary")
    Object getIncomeSummary(@QueryMap Map<String, String> query,
                            Continuation<? super Response<ReportEnvelopeDto>> continuation);

    /**
     * The sale id sits between sales/ and the fixed detail segment. emailSale and
     * retryFiscalReceipt use the same sales/{transaction} prefix.
     */
    @GET("api/pos/sales/{transaction}/detail")
    Object getSaleDetail(@Path("transaction") long transaction,
                         Continuation<? super Response<SaleDetailDto>> continuation);

    @GET("api/pos/categories")
    Object getCategories(Continuation<? super Response<PosCategoryPageDto>> continuation);

    /**
     * Lists orders as a raw JsonObject, filtered by the query map.
     */
    @GET("api/pos/orders")
    Object getOrders(@QueryMap Map<String, String> query,
                     Continuation<? super Response<JsonObject>> continuation);

    /**
     * Lives under api/apps rather than api/pos. The int version_code is sent as its decimal
     * string, and a null current or device value is left out of the query.
     */
    @GET("api/apps/android/release")
    Object getAppRelease(
            @Query("current") String currentVersion,
            @Query("device") String deviceId,
            @Query("version_code") int versionCode,
            Continuation<? super Response<AppReleaseDto>> continuation);
}
