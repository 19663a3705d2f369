/*
 * Emits composable content at a given packed size. A specified size builds a top-centered box
 * layout node around the default handle, while an unspecified size calls the default handle
 * directly with the modifier.
 */
package app.ui

import androidx.compose.foundation.layout.c_2
import app.layout.BoxLayout
import androidx.compose.ui.Alignment
import app.modifier.ComposedModifiers
import androidx.compose.ui.Modifier
import app.node.NodeOps
import androidx.compose.runtime.Composer
import app.runtime.ComposerSupport
import app.support.CompositionHelpers
import w1.shouldExecute
import w1.end

class SizedBoxContent(
    private val size: Long,
    private val modifier: Modifier,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips the whole group when the composer reports that this call doesn't need to run.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            // This packed value marks an unspecified size.
            if (size != 9205357640488583168L) {
                composer.startReplaceGroup(1828931592)
                // The high 32 bits of size hold the first float's bits and the low 32 bits hold
                // the second's; both floats go, along with the modifier, into c_2.k.
                val boxModifier = c_2.k(
                    modifier,
                    Float.fromBits((size shr 32).toInt()),
                    Float.fromBits((size and 0xFFFFFFFFL).toInt()),
                    0.0f,
                    0.0f,
                    12,
                )
                val measurePolicy = BoxLayout.measurePolicy(Alignment.TopCenter, false)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap
                val materialized = ComposedModifiers.materialize(boxModifier, composer)
                val factory = NodeOps.factory
                composer.startReusableNode()
                // A new node is created only while inserting; otherwise the existing node at this
                // slot is reused.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposerSupport.update(measurePolicy, NodeOps.setMeasurePolicy, composer)
                ComposerSupport.update(locals, NodeOps.setLocals, composer)
                val setKeyHash = NodeOps.setKeyHash
                // The key hash is written only on insert or when the remembered value differs,
                // which spares unchanged nodes the setter call.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    CompositionHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                ComposerSupport.update(materialized, NodeOps.setModifier, composer)
                CategoryCache.defaultHandle(0, 1, null, composer)
                composer.end(true)
                composer.end(false)
            } else {
                // A separate group key keeps this branch's slots apart from the sized branch when
                // size switches between specified and unspecified.
                composer.startReplaceGroup(1829298756)
                CategoryCache.defaultHandle(0, 0, modifier, composer)
                composer.end(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
