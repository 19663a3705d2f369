/*
 * Hosts a captured content block in a way chosen by `mode`. Mode 0 hands the block to
 * Screens.hostContent. Modes 1 and 2 emit a top-start column, mode 3 emits a centered box sized
 * from Dimensions, and any higher mode emits a centered box built on c_2.a. Each node-emitting
 * branch keeps the same order: skip check, measure policy and modifier, node start or reuse,
 * setters, the content, and then closing the node.
 */
package app.ui.content

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import lambda.ComposableBlock
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.ColumnScopeImpl
import node.NodeSetters
import runtime.ComposeRuntime
import androidx.compose.runtime.Composer
import tokens.Dimensions
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import util.ComposeHelpers
import w1.end
import w1.keyHash

/**
 * The marker byte only sets this constructor's signature apart and is not stored.
 */
class ContentLambda(
    @JvmField val content: ComposableBlock,
    @JvmField val mode: Int,
    marker: Byte,
) : Lambda<Any?>(2),
    Function2<Any?, Any?, Any?> {
    /**
     * Builds a mode-0 instance, which forwards to Screens.hostContent.
     */
    constructor(content: ComposableBlock, flags: Int) : this(content, 0, 0)

    override fun invoke(
        p0: Any?,
        p1: Any?,
    ): Any? {
        when (mode) {
            0 -> {
                val composer = p0 as Composer
                (p1 as Number).toInt()
                // The incoming flags are discarded and replaced with
                // ComposeRuntime.updateChangedFlags(7).
                val flags = ComposeRuntime.updateChangedFlags(7)
                Screens.hostContent(content, composer, flags)
            }

            1,
            2,
            -> {
                val composer = p0 as Composer
                // Example: p1 = 2 skips when the composer is skipping, while p1 = 3 or 0 always
                // composes because its low two bits are not 2.
                if (((p1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The column stacks children from the top and aligns them to the start edge.
                    val measurePolicy = ColumnPolicies.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                    val keyHash = composer.keyHash
                    val locals = composer.currentCompositionLocalMap
                    val modifier = ModifierMaterializer.materialize(EmptyModifier.INSTANCE, composer)
                    val factory = NodeSetters.FACTORY
                    // Emit the column node, then set its policy, locals, key hash and modifier
                    composer.startNode()
                    // A node is created only on first insertion; later passes reuse it and let the
                    // setters below update it.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.updateNode(measurePolicy, NodeSetters.SET_MEASURE_POLICY, composer)
                    ComposeRuntime.updateNode(locals, NodeSetters.SET_LOCALS, composer)
                    val setKeyHash = NodeSetters.SET_KEY_HASH
                    // The key hash is rewritten only when inserting or when the stored value
                    // differs.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeRuntime.updateNode(modifier, NodeSetters.SET_MODIFIER, composer)
                    // Column content receives the column scope as its first argument, with flags
                    // 6.
                    content.invoke(ColumnScopeImpl.INSTANCE, composer, 6)
                    composer.end(true)
                }
            }

            3 -> {
                val composer = p0 as Composer
                if (((p1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The box takes its width and height from Dimensions and centers its content.
                    val width = Dimensions.WIDTH
                    val height = Dimensions.HEIGHT
                    val sizedModifier =
                        androidx.compose.foundation.layout.c_2.j(EmptyModifier.INSTANCE, width, height)
                    val measurePolicy = BoxPolicies.measurePolicy(Alignments.CENTER, false)
                    val keyHash = composer.keyHash
                    val locals = composer.currentCompositionLocalMap
                    val modifier = ModifierMaterializer.materialize(sizedModifier, composer)
                    val factory = NodeSetters.FACTORY
                    // Emit the box node, then set its policy, locals, key hash and modifier
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.updateNode(measurePolicy, NodeSetters.SET_MEASURE_POLICY, composer)
                    ComposeRuntime.updateNode(locals, NodeSetters.SET_LOCALS, composer)
                    val setKeyHash = NodeSetters.SET_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeRuntime.updateNode(modifier, NodeSetters.SET_MODIFIER, composer)
                    // Unlike the column case, the content is called with only the composer and
                    // zero flags.
                    content.invoke(composer, 0)
                    composer.end(true)
                }
            }

            else -> {
                val composer = p0 as Composer
                if (((p1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The box's modifier is c_2.a on its own rather than a chain built on the
                    // empty modifier.
                    val fillModifier = androidx.compose.foundation.layout.c_2.a
                    val measurePolicy = BoxPolicies.measurePolicy(Alignments.CENTER, false)
                    val keyHash = composer.keyHash
                    val locals = composer.currentCompositionLocalMap
                    val modifier = ModifierMaterializer.materialize(fillModifier, composer)
                    val factory = NodeSetters.FACTORY
                    // Emit the box node, then set its policy, locals, key hash and modifier
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.updateNode(measurePolicy, NodeSetters.SET_MEASURE_POLICY, composer)
                    ComposeRuntime.updateNode(locals, NodeSetters.SET_LOCALS, composer)
                    val setKeyHash = NodeSetters.SET_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeRuntime.updateNode(modifier, NodeSetters.SET_MODIFIER, composer)
                    // After the content runs, end(true) pairs with startNode; every branch that
                    // emits a node must close it this way.
                    content.invoke(composer, 0)
                    composer.end(true)
                }
            }
        }
        // All modes return Unit.
        return Unit
    }
}
