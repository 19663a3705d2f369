/*
 * One-argument lambdas that ignore their argument and always return null. The variant field does
 * not change the result.
 */
package app.sales

internal class PlaceholderLambda(
    private val variant: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = null

    companion object {
        val first = PlaceholderLambda(0)
        val second = PlaceholderLambda(1)
        val third = PlaceholderLambda(2)
    }
}
