package app.di;

import wa.d_2;

import app.component.ServiceInstance;

public final class ServiceFactory implements d_2 {

    public ServiceFactory() {
    }

    @Override
    public final Object get() {
        // Each call builds a new ServiceInstance; ModuleRegistry passes this factory through
        // Singletons.memoize.
        return new ServiceInstance();
    }
}
