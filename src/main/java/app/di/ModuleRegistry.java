package app.di;

import app.module.ModuleBinder;
import app.module.ModuleScope;

import app.lifecycle.LifecycleAware;

import app.inject.Singletons;

import wa.d_2;

public final class ModuleRegistry implements ModuleBinder, ModuleScope, LifecycleAware {
    public final DatabaseAccessors context;
    public final d_2 factory;
    public final ModuleRegistry self;

    public ModuleRegistry(DatabaseAccessors context) {
        // self always refers to this same registry.
        this.self = this;
        this.context = context;
        // The raw factory makes a new instance on every call, so it is passed through
        // Singletons.memoize before being stored.
        this.factory = Singletons.memoize(new ServiceFactory());
    }
}
