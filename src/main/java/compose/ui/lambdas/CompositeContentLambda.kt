/*
 * Composes a snapping row over the given list state. It first builds a semantics modifier, then
 * remembers a snap fling behaviour keyed on the decay spec and the list state. Next it remembers a
 * PickerListContent item lambda keyed on every picker input, and finally hands all three to
 * LazyLists.row. The two remembered values are read in a fixed order, one after the other. The
 * whole body is skipped when the composer allows it.
 */
package compose.ui.lambdas

import adapters.SnapProviderAdapter
import animation.AnimationSpecs
import animation.DecaySpec
import kotlin.ranges.IntRange
import lazylist.ListScrollState
import physics.FloatDecaySpec
import androidx.compose.runtime.Composer
import runtime.ComposerSentinel
import semantics.SemanticsModifiers
import snapping.SnapDefaults
import snapping.SnapFling
import snapping.SnapLayoutProvider
import snapping.SnapPositions
import support.PickerCalendar
import support.PickerFormatter
import support.PickerSelection
import ui.EmptyModifier
import util.LazyLists

class CompositeContentLambda(
    val colors: ListScrollState,
    val range: IntRange,
    val shape: PickerCalendar,
    val elevation: PickerFormatter,
    val onLifecycleEvent: Function1<*, *>,
    val border: PickerSelection,
    val timeout: Long?,
    val sizes: PickerSelectableDates,
    val typography: PickerColors,
    val paddings: PickerFormatterSpec
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // Skips only when the low two bits of flags equal 2 and the composer reports skipping; any
        // other flag value forces the body to run.
        if ((flags and 3) != 2 || !composer.skipping) {

            // The list semantics are merged onto the empty modifier with false as the second
            // argument, and the result becomes the row's modifier.
            val property = SemanticsLambdas.listSemantics
            val left =
                SemanticsModifiers.semantics(
                    EmptyModifier,
                    false,
                    property
                )
            val doubleArrayOf = PickerDefaults
            val fontFamily =
                DecaySpec(
                    FloatDecaySpec()
                )
            // A new DecaySpec is created on every run, so whether this reports a change depends on
            // how DecaySpec compares.
            val ordinal =
                composer.changed(fontFamily)

            // Uses the non-short-circuit or, so composer.changed(colors) runs even when the first
            // check is already true; each changed call must run so its value is recorded on every
            // pass.
            val unitValue0 =
                ordinal or composer.changed(colors)

            var flingBehavior = composer.rememberedValue()
            val empty = ComposerSentinel.EMPTY

            // The snapping fling behaviour is rebuilt only when the decay spec or the list state changes.
            if (unitValue0 || flingBehavior === empty) {
                val layoutProvider =
                    SnapLayoutProvider(
                        colors,
                        SnapPositions.DEFAULT
                    )
                val adapter = SnapProviderAdapter(7, layoutProvider)
                val snapSpec = AnimationSpecs.springSpec(5, null)
                val minVelocity = SnapDefaults.minFlingVelocity
                val color =
                    SnapFling(
                        adapter,
                        fontFamily,
                        snapSpec
                    )

                composer.updateRememberedValue(color)
                flingBehavior = color
            }

            // The remembered slot holds either the cached instance or the one just stored, so the
            // cast holds unless that slot gets another type.
            val behavior = flingBehavior as SnapFling

            // Lambda-typed inputs go through changedInstance and the rest through changed; every
            // check is joined with or, so all ten run each time.
            val inputsChanged =
                composer.changedInstance(range) or composer.changedInstance(shape) or
                        composer.changed(elevation) or composer.changed(onLifecycleEvent)
            val anyChanged =
                inputsChanged or composer.changed(border) or composer.changed(timeout) or
                        composer.changedInstance(sizes) or composer.changed(typography) or composer.changed(paddings)

            // This second rememberedValue read must stay after the fling one, because the composer
            // returns remembered slots in call order.
            var content = composer.rememberedValue()

            // Any changed input, or an empty slot on the first composition, builds a new
            // PickerListContent with a trailing 0 and stores it.
            if (anyChanged || content === empty) {
                val timeout13 =
                    PickerListContent(
                        range,
                        shape,
                        elevation,
                        onLifecycleEvent,
                        border,
                        timeout,
                        sizes,
                        typography,
                        paddings,
                        0
                    )

                composer.updateRememberedValue(timeout13)
                content = timeout13
            }

            // The remembered content is passed as the item lambda and the fling behaviour as the
            // fling argument; the other optional slots are null or false.
            LazyLists.row(
                left,
                colors,
                null,
                null,
                null,
                behavior,
                false,
                content as Function1<*, *>,
                composer,
                0
            )

            return
        }

        // Reached only on the skip path.
        composer.skipToGroupEnd()
    }
}
