/*
 * Serves as the activity-level Hilt component that tells the default view-model factory which view
 * models exist and how to build them. createFlagMap lists forty view-model class names, each
 * mapped to TRUE, and getViewModelKeys returns that map. getHiltInternalFactoryFactory pairs those
 * keys with a fresh ViewModelBuilder over the owning DatabaseAccessors. The same forty names
 * appear in ComponentBindings.getHiltViewModelMap, which holds the providers.
 */
package app.di;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

public final class FeatureFlags implements DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent, MoneyMath, ActivityComponent {
    /**
     * The shared component passed to every ViewModelBuilder; MainActivityCallback also reads its
     * provider field.
     */
    public final DatabaseAccessors owner;
    public final ModuleRegistry registry;

    public FeatureFlags(DatabaseAccessors databaseAccessors, ModuleRegistry moduleRegistry) {
        this.owner = databaseAccessors;
        this.registry = moduleRegistry;
    }

    // Every listed key is mapped to true
    public final Map<Class<?>, Boolean> createFlagMap() {
        Boolean bool = Boolean.TRUE;
        // Capacity 54 becomes a 64-bucket table that resizes only past 48 entries, so the forty
        // puts below never rehash.
        Map map = new LinkedHashMap(54);
        // Keys are class names as strings, matched to Class keys through LazyClassKeyMap.of. A
        // name must match the ComponentBindings key character for character to pair with its
        // provider.
        map.put("app.ui.editor.AssignViewModel", bool);
        map.put("app.update2.UpdateViewModel", bool);
        map.put("events.EventBusViewModel", bool);
        map.put("app.checkout.CartViewModel", bool);
        map.put("app.ui.editor.CategoriesViewModel", bool);
        map.put("app.checkout2.CheckoutViewModel", bool);
        map.put("app.ui.editor.ComboEditorViewModel", bool);
        map.put("app.settlement.CreditViewModel", bool);
        map.put("app.settlement.SettlementViewModel", bool);
        map.put("fe.CustomerDisplayViewModel", bool);
        map.put("app.ui.editor.EditProductViewModel", bool);
        map.put("app.pos.ui.CartViewModel", bool);
        map.put("app.inventory.CheckoutViewModel", bool);
        map.put("app.inventory.PaymentViewModel", bool);
        map.put("app.inventory.StockMovementViewModel", bool);
        map.put("app.auth.LoginViewModel", bool);
        map.put("app.loyalty.LoyaltyViewModel", bool);
        map.put("app.coroutine.ManageSalesViewModel", bool);
        map.put("app.onboarding.OnboardingViewModel", bool);
        map.put("app.auth.PinViewModel", bool);
        map.put("app.pos.ui.SalesViewModel", bool);
        map.put("app.pos.ui.PosViewModel", bool);
        map.put("app.printer.PrinterSettingsViewModel", bool);
        map.put("app.settings2.ConfigStoreViewModel", bool);
        map.put("app.ui.editor.ProductsViewModel", bool);
        map.put("app.checkout2.ReprintViewModel", bool);
        map.put("app.coroutine.SaleDetailViewModel", bool);
        map.put("app.ui.reports.ReportsViewModel", bool);
        map.put("app.coroutine.ReceiptViewModel", bool);
        map.put("app.settings2.SettingsViewModel", bool);
        map.put("app.shift.ShiftViewModel", bool);
        map.put("app.shift.ShiftCloseViewModel", bool);
        map.put("app.settings2.PrefsViewModel", bool);
        map.put("app.terminal.TerminalViewModel", bool);
        map.put("app.inventory.StockMovementLoadViewModel", bool);
        map.put("app.diagnostics.DiagnosticsViewModel", bool);
        map.put("shop.ui.TerminalViewModel", bool);
        map.put("app.sales.CartViewModel", bool);
        map.put("app.ui.editor.CategoryListViewModel", bool);
        map.put("app.orders.queue.OrderViewModel", bool);
        // After the forty puts above, the map always takes the unmodifiable branch, so callers get
        // a read-only view; only an empty list would select the shared empty map.
        if (map.isEmpty()) {
            map = Collections.EMPTY_MAP;
        } else {
            map = Collections.unmodifiableMap(map);
        }
        return LazyClassKeyMap.of(map);
    }

    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // Builds a new map on every call; nothing is cached.
        return createFlagMap();
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        // A new builder on each call, all sharing the one owner component.
        return new ViewModelBuilder(owner);
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Calls both getters above, so each factory gets its own new key map and its own builder.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }
}
