/*
 * Supplies one of five lazily built values, chosen by an integer kind fixed at construction. Kinds
 * 0 to 3 read the payload as a component container and ask it for a component named json or proto,
 * paired either with a new encoder factory or with a shared encoder from Encoders. Any other kind
 * reads the payload as a class name and reflectively creates a Registrar through its no-argument
 * constructor.
 */
package app.ui2;

import android.util.Log;

import component.ComponentContainer;
import encoders.Encoders;
import inject.Supplier;
import java.lang.reflect.InvocationTargetException;
import messages.Messages;
import registrar.Registrar;
import registrar.RegistrarException;
import strings.ObjectHelper;
import transport.Name;

public final class LazyComponentSupplier implements Supplier {
    /**
     * Selects the branch in get; every value outside 0 to 3 takes the class-loading path.
     */
    public final int kind;
    /**
     * Read according to kind: a ComponentContainer for kinds 0 to 3 and a class-name String
     * otherwise, so a mismatched payload fails with ClassCastException in get.
     */
    public final Object payload;

    public LazyComponentSupplier(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public final Object get() {
        switch (this.kind) {
            case 0:
                ComponentContainer componentContainer = (ComponentContainer) this.payload;
                return componentContainer.component(new Name("json"), new EncoderFactory(3));
            case 1:
                ComponentContainer componentContainer2 = (ComponentContainer) this.payload;
                return componentContainer2.component(new Name("proto"), new EncoderFactory(2));
            case 2:
                ComponentContainer componentContainer3 = (ComponentContainer) this.payload;
                return componentContainer3.component(new Name("json"), Encoders.jsonEncoder);
            case 3:
                ComponentContainer componentContainer4 = (ComponentContainer) this.payload;
                return componentContainer4.component(new Name("proto"), Encoders.protoEncoder);
            default:
                String str = (String) this.payload;
                Registrar registrar = null;
                try {
                    Class<?> cls = Class.forName(str);
                    // The type is checked before instantiation, so a class that is not a Registrar
                    // is never constructed.
                    if (Registrar.class.isAssignableFrom(cls)) {
                        registrar = (Registrar) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    } else {
                        throw new RegistrarException("Class " + str + " is not an instance of com.google.firebase.components.ComponentRegistrar");
                    }
                } catch (ClassNotFoundException unused) {
                    // A class that cannot be found is only logged, so get returns null in that
                    // case instead of throwing.
                    Log.w("ComponentDiscovery", "Class " + str + " is not an found.");
                } catch (IllegalAccessException e) {
                    // Each reflection failure is wrapped in a RegistrarException that names the
                    // class and keeps the original exception as its cause.
                    throw new RegistrarException(ObjectHelper.concat("Could not instantiate ", str, "."), e);
                } catch (InstantiationException e2) {
                    throw new RegistrarException(ObjectHelper.concat("Could not instantiate ", str, "."), e2);
                } catch (NoSuchMethodException e3) {
                    throw new RegistrarException(Messages.format("Could not instantiate ", str), e3);
                } catch (InvocationTargetException e4) {
                    throw new RegistrarException(Messages.format("Could not instantiate ", str), e4);
                }
                return registrar;
        }
    }
}
