// Calls compiled library functions whose JVM names carry Kotlin's value-class suffix ("Text--4IGK_g"),
// which Java source can't spell; used by the facades that stand for the compiled build's names.
package w1;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CompiledCalls {
    private CompiledCalls() {
    }

    /** The public static or instance method owner.name(params). */
    public static Method method(Class<?> owner, String name, Class<?>... params) {
        try {
            return owner.getMethod(name, params);
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(owner.getName() + "." + name);
        }
    }

    /** Calls method on target (null for a static method) and returns its result. */
    public static Object call(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw CompiledCalls.<RuntimeException>rethrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalAccessError(e.getMessage());
        }
    }

    /** Boxes a raw value of a Kotlin value class (its box-impl). */
    public static Object box(Class<?> valueClass, Class<?> rawType, Object raw) {
        return call(method(valueClass, "box-impl", rawType), null, raw);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
