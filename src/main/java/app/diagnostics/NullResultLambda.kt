/*
 * A function object whose invoke ignores its argument and always returns null.
 */
package app.diagnostics

class NullResultLambda(private val kind:Int):(Any?)->Any?{override fun invoke(p1:Any?):Any?=null
    companion object{val Primary=NullResultLambda(0);val Secondary=NullResultLambda(1)}}
