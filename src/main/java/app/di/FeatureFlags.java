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

/**
 * owner's provider is what MainActivityCallback reads to get the barcode scanner.
 */
public final class FeatureFlags implements DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent, MoneyMath, ActivityComponent {
    public final DatabaseAccessors owner;
    public final ModuleRegistry registry;

    public FeatureFlags(DatabaseAccessors databaseAccessors, ModuleRegistry moduleRegistry) {
        this.owner = databaseAccessors;
        this.registry = moduleRegistry;
    }

    // Every listed key is mapped to true
    public final Map<Class<?>, Boolean> createFlagMap() {
        // The argument 40 matches the 40 keys put below. A repeated key would only overwrite true
        // with true, leaving fewer distinct entries than 40.
        Boolean bool = Boolean.TRUE;
        Map map = new LinkedHashMap(54);
        map.put("le.f", bool);
        map.put("we.e", bool);
        map.put("pe.a", bool);
        map.put("be.j0", bool);
        map.put("le.k", bool);
        map.put("ce.f0", bool);
        map.put("le.m", bool);
        map.put("de.g", bool);
        map.put("de.v", bool);
        map.put("fe.i", bool);
        map.put("le.x", bool);
        map.put("ke.r", bool);
        map.put("ge.b0", bool);
        map.put("ge.d0", bool);
        map.put("ge.r0", bool);
        map.put("app.auth.LoginViewModel", bool);
        map.put("he.g", bool);
        map.put("oe.t", bool);
        map.put("app.onboarding.OnboardingViewModel", bool);
        map.put("app.auth.PinViewModel", bool);
        map.put("ke.n0", bool);
        map.put("ke.i1", bool);
        map.put("re.k", bool);
        map.put("qe.g", bool);
        map.put("le.t0", bool);
        map.put("ce.a1", bool);
        map.put("oe.a0", bool);
        map.put("me.j", bool);
        map.put("oe.e0", bool);
        map.put("qe.l", bool);
        map.put("se.i", bool);
        map.put("se.x", bool);
        map.put("qe.o", bool);
        map.put("app.terminal.TerminalViewModel", bool);
        map.put("ge.u0", bool);
        map.put("ee.k", bool);
        map.put("shop.ui.TerminalViewModel", bool);
        map.put("ve.w", bool);
        map.put("le.c1", bool);
        map.put("ne.c0", bool);
        // Either branch returns a read-only map, so callers cannot add or change flags through the
        // FlagMap.
        if (map.isEmpty()) {
            map = Collections.EMPTY_MAP;
        } else {
            map = Collections.unmodifiableMap(map);
        }
        return LazyClassKeyMap.of(map);
    }

    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        return createFlagMap();
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelBuilder(owner);
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }
}
