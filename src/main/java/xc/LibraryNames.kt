// Names the compiled build gave to retrofit2 classes, pointed at the real classes.
package xc

typealias p0_2<T> = retrofit2.Response<T>

/**
 * Retrofit's constructor as the compiled build called it (package-private in the library): the
 * same Retrofit through its Builder. The Builder puts BuiltInConverters ([b_2]) first and the
 * platform's default converters and call adapters ([j0_2]) last itself, so only the factories
 * between them are handed to it.
 */
fun r0_2(callFactory: okhttp3.Call.Factory, baseUrl: okhttp3.HttpUrl, converterFactories: List<*>, callAdapterFactories: List<*>): retrofit2.Retrofit {
    val builder = retrofit2.Retrofit.Builder().callFactory(callFactory).baseUrl(baseUrl)
    converterFactories.filterIsInstance<retrofit2.Converter.Factory>().filter { it !is b_2 }.forEach { builder.addConverterFactory(it) }
    callAdapterFactories.filterIsInstance<retrofit2.CallAdapter.Factory>().forEach { builder.addCallAdapterFactory(it) }
    return builder.build()
}

/** BuiltInConverters (package-private in retrofit), which every Retrofit consults first */
class b_2(@Suppress("UNUSED_PARAMETER") classId: Int) : retrofit2.Converter.Factory()

/** Platform: its callback executor and built-in factories, which retrofit's Builder adds itself */
object j0_2 {
    val a: java.util.concurrent.Executor? = null
    val c = BuiltInFactories

    object BuiltInFactories {
        fun a(callbackExecutor: java.util.concurrent.Executor?): List<retrofit2.CallAdapter.Factory> = emptyList()
        fun b(): List<retrofit2.Converter.Factory> = emptyList()
    }
}

/** The InvocationHandler behind Retrofit.create's proxy: each call goes to retrofit's own service proxy. */
class q0_2(private val retrofit: retrofit2.Retrofit) : java.lang.reflect.InvocationHandler {
    private val services = java.util.concurrent.ConcurrentHashMap<Class<*>, Any>()

    override fun invoke(proxy: Any, method: java.lang.reflect.Method, args: Array<out Any?>?): Any? {
        val arguments = args ?: emptyArray()
        if (method.declaringClass == Any::class.java) return method.invoke(this, *arguments)
        val service = services.getOrPut(method.declaringClass) { retrofit.create(method.declaringClass) }
        try {
            return method.invoke(service, *arguments)
        } catch (e: java.lang.reflect.InvocationTargetException) {
            throw e.targetException
        }
    }
}
