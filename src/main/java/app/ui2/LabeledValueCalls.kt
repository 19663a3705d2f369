package app.ui2

import androidx.compose.runtime.Composer
import w1.CompiledCalls

private val labeledValue = CompiledCalls.method(
    Class.forName("app.ui2.LabeledValueKt"), "LabeledValue", String::class.java, String::class.java,
    Boolean::class.javaPrimitiveType, Composer::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
)

/** [LabeledValue] in its compiled form, for the compiled callers that pass the composer and flags themselves. */
fun LabeledValue(label: String, value: String, emphasize: Boolean, composer: Composer, changed: Int, defaults: Int) {
    CompiledCalls.call(labeledValue, null, label, value, emphasize, composer, changed, defaults)
}
