/*
 * Captures every argument of a picker body and replays them into PickerContent.pickerBody when
 * invoked. The flags passed by the caller are ignored; the forwarded flags come only from the two
 * stored integers.
 */
package compose.ui.lambdas

import kotlin.ranges.IntRange
import androidx.compose.runtime.Composer
import runtime.updateChangedFlags
import support.PickerCalendar

class ForwardingComposableLambda(
    val minValue: Long?,
    val maxValue: Long?,
    val duration: Long,
    val steps: Int,
    val leading: Function2<Composer, Int, Unit>,
    val trailing: Function1<*, *>,
    val shape: PickerCalendar,
    val range: IntRange,
    val paddings: PickerSelectableDates,
    val typography: PickerColors,
    val changed: PickerFormatterSpec,
    val defaultFlags: Int,
    val third: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // defaultFlags gets its lowest bit set before it goes through updateChangedFlags, while
        // third is converted as it is; they become the two trailing flag arguments in that order.
        PickerContent.pickerBody(
            minValue,
            maxValue,
            duration,
            steps,
            leading,
            trailing,
            shape,
            range,
            paddings,
            typography,
            changed,
            composer,
            updateChangedFlags(defaultFlags or 1),
            updateChangedFlags(third)
        )
    }
}
