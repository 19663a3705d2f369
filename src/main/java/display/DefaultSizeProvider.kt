/*
 * Supplies the fixed default Size; all instances compare equal and share one hash code.
 */
package display

class DefaultSizeProvider : SizeProvider {
    override suspend fun provide() = Size.DEFAULT

    override fun equals(other: Any?): Boolean = this === other || other is DefaultSizeProvider

    override fun hashCode(): Int = Size.DEFAULT.hashCode()
}
