/*
 * Acts as a Hilt view-model component that hands the view-model factory its providers. The
 * constructor creates forty SwitchingProvider objects over one DatabaseAccessors, each with its
 * own index from 0 to 39 and the same last argument 1. getHiltViewModelMap files each provider
 * under a view-model class name. getHiltViewModelAssistedMap reports an empty map. FeatureFlags
 * declares the keys the factory accepts, so a name added to one map but not the other leaves that
 * view model either undeclared or without a provider.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The forty binding fields are public and not final; the constructor sets each to the provider of
 * its view model.
 */
public final class ComponentBindings implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent, ViewModelComponent {
    /**
     * Fields are read only by getHiltViewModelMap here, and binding01 through binding40 follow the
     * constructor's index order.
     */
    public SwitchingProvider binding01;
    public SwitchingProvider binding02;
    public SwitchingProvider binding03;
    public SwitchingProvider binding04;
    public SwitchingProvider binding05;
    public SwitchingProvider binding06;
    public SwitchingProvider binding07;
    public SwitchingProvider binding08;
    public SwitchingProvider binding09;
    public SwitchingProvider binding10;
    public SwitchingProvider binding11;
    public SwitchingProvider binding12;
    public SwitchingProvider binding13;
    public SwitchingProvider binding14;
    public SwitchingProvider binding15;
    public SwitchingProvider binding16;
    public SwitchingProvider binding17;
    public SwitchingProvider binding18;
    public SwitchingProvider binding19;
    public SwitchingProvider binding20;
    public SwitchingProvider binding21;
    public SwitchingProvider binding22;
    public SwitchingProvider binding23;
    public SwitchingProvider binding24;
    public SwitchingProvider binding25;
    public SwitchingProvider binding26;
    public SwitchingProvider binding27;
    public SwitchingProvider binding28;
    public SwitchingProvider binding29;
    public SwitchingProvider binding30;
    public SwitchingProvider binding31;
    public SwitchingProvider binding32;
    public SwitchingProvider binding33;
    public SwitchingProvider binding34;
    public SwitchingProvider binding35;
    public SwitchingProvider binding36;
    public SwitchingProvider binding37;
    public SwitchingProvider binding38;
    public SwitchingProvider binding39;
    public SwitchingProvider binding40;

    /** The view-model component: binding n builds SwitchingProvider's view model n - 1. */
    public ComponentBindings(DatabaseAccessors component) {
        // All forty providers receive the same component reference, so whatever it holds is shared
        // by every view model built through them; only the index argument differs.
        binding01 = new SwitchingProvider(component, 0, 1);
        binding02 = new SwitchingProvider(component, 1, 1);
        binding03 = new SwitchingProvider(component, 2, 1);
        binding04 = new SwitchingProvider(component, 3, 1);
        binding05 = new SwitchingProvider(component, 4, 1);
        binding06 = new SwitchingProvider(component, 5, 1);
        binding07 = new SwitchingProvider(component, 6, 1);
        binding08 = new SwitchingProvider(component, 7, 1);
        binding09 = new SwitchingProvider(component, 8, 1);
        binding10 = new SwitchingProvider(component, 9, 1);
        binding11 = new SwitchingProvider(component, 10, 1);
        binding12 = new SwitchingProvider(component, 11, 1);
        binding13 = new SwitchingProvider(component, 12, 1);
        binding14 = new SwitchingProvider(component, 13, 1);
        binding15 = new SwitchingProvider(component, 14, 1);
        binding16 = new SwitchingProvider(component, 15, 1);
        binding17 = new SwitchingProvider(component, 16, 1);
        binding18 = new SwitchingProvider(component, 17, 1);
        binding19 = new SwitchingProvider(component, 18, 1);
        binding20 = new SwitchingProvider(component, 19, 1);
        binding21 = new SwitchingProvider(component, 20, 1);
        binding22 = new SwitchingProvider(component, 21, 1);
        binding23 = new SwitchingProvider(component, 22, 1);
        binding24 = new SwitchingProvider(component, 23, 1);
        binding25 = new SwitchingProvider(component, 24, 1);
        binding26 = new SwitchingProvider(component, 25, 1);
        binding27 = new SwitchingProvider(component, 26, 1);
        binding28 = new SwitchingProvider(component, 27, 1);
        binding29 = new SwitchingProvider(component, 28, 1);
        binding30 = new SwitchingProvider(component, 29, 1);
        binding31 = new SwitchingProvider(component, 30, 1);
        binding32 = new SwitchingProvider(component, 31, 1);
        binding33 = new SwitchingProvider(component, 32, 1);
        binding34 = new SwitchingProvider(component, 33, 1);
        binding35 = new SwitchingProvider(component, 34, 1);
        binding36 = new SwitchingProvider(component, 35, 1);
        binding37 = new SwitchingProvider(component, 36, 1);
        binding38 = new SwitchingProvider(component, 37, 1);
        binding39 = new SwitchingProvider(component, 38, 1);
        binding40 = new SwitchingProvider(component, 39, 1);
    }

    /** Each view model's provider under its key in FeatureFlags.createFlagMap, in the same order. */
    @Override
    public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // Initial capacity 54 becomes a 64-bucket table with a resize threshold of 48 at the
        // default 0.75 load factor, so the forty puts never rehash; LinkedHashMap also keeps their
        // insertion order.
        Map map = new LinkedHashMap(54);
        // Keys are fully qualified class names held as strings, and LazyClassKeyMap.of below
        // matches them against Class keys on lookup. A misspelled name therefore never reaches its
        // view model.
        map.put("app.ui.editor.AssignViewModel", binding01);
        map.put("app.update2.UpdateViewModel", binding02);
        map.put("events.EventBusViewModel", binding03);
        // Several simple names repeat: CartViewModel three times, and CheckoutViewModel and
        // TerminalViewModel twice each. Their full names differ, so no put overwrites another and
        // the map ends with forty entries.
        map.put("app.checkout.CartViewModel", binding04);
        map.put("app.ui.editor.CategoriesViewModel", binding05);
        map.put("app.checkout2.CheckoutViewModel", binding06);
        map.put("app.ui.editor.ComboEditorViewModel", binding07);
        map.put("app.settlement.CreditViewModel", binding08);
        map.put("app.settlement.SettlementViewModel", binding09);
        map.put("fe.CustomerDisplayViewModel", binding10);
        map.put("app.ui.editor.EditProductViewModel", binding11);
        map.put("app.pos.ui.CartViewModel", binding12);
        map.put("app.inventory.CheckoutViewModel", binding13);
        map.put("app.inventory.PaymentViewModel", binding14);
        map.put("app.inventory.StockMovementViewModel", binding15);
        map.put("app.auth.LoginViewModel", binding16);
        map.put("app.loyalty.LoyaltyViewModel", binding17);
        map.put("app.coroutine.ManageSalesViewModel", binding18);
        map.put("app.onboarding.OnboardingViewModel", binding19);
        map.put("app.auth.PinViewModel", binding20);
        map.put("app.pos.ui.SalesViewModel", binding21);
        map.put("app.pos.ui.PosViewModel", binding22);
        map.put("app.printer.PrinterSettingsViewModel", binding23);
        map.put("app.settings2.ConfigStoreViewModel", binding24);
        map.put("app.ui.editor.ProductsViewModel", binding25);
        map.put("app.checkout2.ReprintViewModel", binding26);
        map.put("app.coroutine.SaleDetailViewModel", binding27);
        map.put("app.ui.reports.ReportsViewModel", binding28);
        map.put("app.coroutine.ReceiptViewModel", binding29);
        map.put("app.settings2.SettingsViewModel", binding30);
        map.put("app.shift.ShiftViewModel", binding31);
        map.put("app.shift.ShiftCloseViewModel", binding32);
        map.put("app.settings2.PrefsViewModel", binding33);
        map.put("app.terminal.TerminalViewModel", binding34);
        map.put("app.inventory.StockMovementLoadViewModel", binding35);
        map.put("app.diagnostics.DiagnosticsViewModel", binding36);
        map.put("shop.ui.TerminalViewModel", binding37);
        map.put("app.sales.CartViewModel", binding38);
        map.put("app.ui.editor.CategoryListViewModel", binding39);
        map.put("app.orders.queue.OrderViewModel", binding40);
        // Each call builds a new LinkedHashMap, and the same forty provider objects go into it
        // every time.
        return LazyClassKeyMap.of(map);
    }

    /** No view model here takes assisted arguments. */
    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Collections.emptyMap is immutable, so callers cannot add assisted entries to the
        // returned map.
        return Collections.emptyMap();
    }
}
