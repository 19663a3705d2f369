package app.ui2

/**
 * Base of several operation kinds told apart by [variant]. For variant 1 the class name
 * serves as the string form and as the source of the hash code.
 */
abstract class TypedOperation(@JvmField val variant: Int) {

    /**
     * For variant 1, every instance of one subclass gets the same hash code.
     */
    override fun hashCode(): Int = when (variant) {
        1 -> toString().hashCode()
        else -> super.hashCode()
    }

    override fun toString(): String = when (variant) {
        // This throws for anonymous subclasses, whose simpleName is null.
        1 -> this::class.simpleName!!
        else -> super.toString()
    }

    abstract fun transform(sql: String, params: List<Any?>): List<Any?>
}
