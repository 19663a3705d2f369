/*
 * Draws content for a changing target value. showCrossfade packs the value and label into a
 * PromptInput for animateContentList. That function keeps a state list of the values on screen and
 * a SlotMap from each value to its drawing lambda, and prunes the list once the transition
 * settles. The last four functions are array and bit helpers.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.helpers.SlotMap
import app.state.ContentState
import app.state.PromptInput
import app.state.PromptInputFactory
import app.ui.content.ComposeLambda

@Composable
fun showCrossfade(
    targetState: Any?,
    modifier: Modifier,
    transition: ContentState,
    label: String = "Crossfade",
    content: @Composable Any?.() -> Unit
){

animateContentList(
    promptInput = PromptInputFactory.create(
        targetState,
        label
    ),
    modifier = modifier,
    state = transition,
    content = content,
)

}
@Composable
fun animateContentList(
    promptInput: PromptInput<Any?>,
    modifier: Modifier,
    state: ContentState,
    contentKey: (Any?) -> Any? = { it },
    content:  @Composable Any?.() -> Unit,
) {
    val current = promptInput.transitionState

    val keyList = remember { mutableStateListOf<Any?>(current.currentState) }
    val latestContents = remember { SlotMap<Any?, @Composable () -> Unit>() }
    val rememberedCurrent = promptInput.targetState

    // The transition has settled when its current state equals the target, and only then are
    // outgoing values dropped.
    if (current.currentState == rememberedCurrent.value) {
        if (keyList.size != 1 || keyList[0] != rememberedCurrent.value) {
            // Once the transition has settled, drop every entry except the target.
            val removeFilter = remember(promptInput) {
                { item: Any? -> item != promptInput.targetState.value }
            }
            keyList.removeAll(removeFilter)
            // Emptying the map makes the check below fail, so lambdas are rebuilt for the
            // surviving key.
            latestContents.clear()
        }
    }
    if (!latestContents.containsKey(rememberedCurrent.value)) {
        var toRemove = -1

        for ((index, key) in keyList.withIndex()) {
            contentKey(key)
            if (key == rememberedCurrent.value) {
                toRemove = index
                break
            }

        }

        // A new target is appended, so it is drawn last and sits on top in the Box, while a known
        // one keeps its position.
        if (toRemove == -1) {
            keyList.add(rememberedCurrent.value)
        } else {
            keyList[toRemove] = rememberedCurrent.value

        }

        // Every lambda is rebuilt so that each one captures the current promptInput, state and
        // content.
        latestContents.clear()

        keyList.forEach {
            latestContents[it] = { ComposeLambda(promptInput, state, it, content) }
        }
    }
    Box(modifier = modifier) {
        keyList.forEach {
            contentKey(it)
            // key ties each child's composition to its value, so removing an earlier entry does
            // not hand its remembered state to the next one.
            key(it) {
                latestContents.get(it)?.invoke()
            }
        }
    }
}

fun insertPair(
    source: Array<Any?>,
    index: Int,
    key: Any?,
    slotIndex: Any?
): Array<Any?> {
    // Example: source [a, b, c] with index 1 gives [a, key, slotIndex, b, c]; index must lie in
    // 0..source.size.
    val result = arrayOfNulls<Any?>(source.size + 2)
    source.copyInto(result, endIndex = index)
    source.copyInto(result, index + 2, index, source.size)
    result[index] = key
    result[index + 1] = slotIndex
    return result
}

fun removePair(
    startOrganizations: Int,
    source: Array<Any?>
): Array<Any?> {
    // Drops the two slots at startOrganizations and startOrganizations + 1, so [a, b, c, d] with 1
    // gives [a, d].
    val result = arrayOfNulls<Any?>(source.size - 2)
    source.copyInto(result, endIndex = startOrganizations)
    source.copyInto(result, startOrganizations, startOrganizations + 2, source.size)
    return result
}

fun removeElement(
    firstInstancePosition: Int,
    result: Array<Any?>
): Array<Any?> {
    // Drops the single element at firstInstancePosition, so [a, b, c] with 0 gives [b, c].
    val firstDuplicate = arrayOfNulls<Any?>(result.size - 1)
    result.copyInto(firstDuplicate, endIndex = firstInstancePosition)
    result.copyInto(firstDuplicate, firstInstancePosition, firstInstancePosition + 1, result.size)
    return firstDuplicate
}

fun extractBits(word: Int, shift: Int): Int {
    // Keeps five bits, so the result lies in 0..31; for example, word 104 with shift 3 gives 13.
    return (word shr shift) and 0x1f
}
