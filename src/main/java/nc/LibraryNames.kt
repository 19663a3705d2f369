// Names the compiled build gave to classes merged by R8, pointed at what stands for them here.
package nc

/**
 * The interceptor the compiled client runs ahead of the signing one: an R8-merged class (member
 * [classId] of its group) whose library and body no file shows. It hands each request on as it is.
 */
class b_2(val classId: Int) : okhttp3.Interceptor {
    override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response = chain.proceed(chain.request())
}
