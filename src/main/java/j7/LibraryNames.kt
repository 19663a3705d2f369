// Names the compiled build gave to coil request classes, pointed at the real classes.
package j7

typealias e_2 = coil3.request.ErrorResult
typealias p_2 = coil3.request.SuccessResult
