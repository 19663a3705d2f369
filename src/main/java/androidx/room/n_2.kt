/*
 * Implements a FlowCollector whose emit behaviour depends on the integer J, with K and L holding
 * the objects each case casts to. Some cases filter or pass values on to a downstream collector:
 * table names, held sales, or a value after a side action. Others drive effect and state-layer
 * objects from interaction events, and one stops the upstream collection once a predicate matches.
 * o_2 builds several of these, so the J, K and L it passes must match the casts here, or emit
 * throws ClassCastException.
 */
package androidx.room

import color.Tint
import effect.Effect
import effect.EffectAlpha
import effect.EffectContainers
import effect.EffectNode
import ripple.ScreenState
import app.db.HeldSaleEntity
import app.camera2.Event
import coroutines.flow.AbortFlowException
import geometry.PackedOffset
import app.sync.HeldSaleRepository
import interaction.Change
import interaction.ItemAdded
import interaction.ItemCancelled
import interaction.ItemReleased
import interaction.ItemRemovedById
import interaction.ItemSelected
import interaction.ItemUpdated
import kotlin.jvm.internal.Ref
import kotlin.text.StringsKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import layer.LayerCoroutine
import layer.StateLayer
import node.DrawInvalidation
import offset.OffsetState
import request.RequestContext
import request.RequestHandler
import state.MutableValue
import zw.co.intuitone.pos.domain.cart.CartSerializer

class n_2(val J: Int, val K: Any?, val L: Any?) : FlowCollector<Any?> {
  @Suppress("UNCHECKED_CAST")
  override suspend fun emit(value: Any?) {
    when (J) {
      0 -> {
        val collector = K as FlowCollector<Any?>
        val invalidated = value as Set<String>
        // Keep only the observed names that match an invalidated one.
        val matched = buildSet {
          for (table in L as Array<String>) {
            for (name in invalidated) {
              if (StringsKt.v(table, name)) add(table)
            }
          }
        }
        // An empty match set is not emitted, so downstream only ever sees non-empty sets; buildSet
        // keeps each table from L at most once even if several invalidated names match it.
        if (matched.isNotEmpty()) collector.emit(matched)
      }

      1 -> {
        // The coroutine path runs only when the current and new offsets are both specified and
        // their low 32 bits, read as floats, differ. The mask clears the sign bit of each 32-bit
        // half before the comparison.
        val offset = (value as PackedOffset).packedValue
        val offsetState = K as OffsetState
        // 9205357640488583168 (0x7FC000007FC00000) is the packed form of an unspecified offset.
        if (((offsetState.current() as PackedOffset).packedValue and 0x7fffffff7fffffffL) != 9205357640488583168L &&
          (offset and 0x7fffffff7fffffffL) != 9205357640488583168L &&
          Float.fromBits(((offsetState.current() as PackedOffset).packedValue and 0xffffffffL).toInt()) !=
          Float.fromBits((offset and 0xffffffffL).toInt())
        ) {
          (L as CoroutineScope).launch(
            block = LayerCoroutine(offsetState, offset, null, 3) as suspend CoroutineScope.() -> Unit
          )
        } else {
          // Covers an unspecified current or new offset and equal low halves, so for example
          // matching low-half floats set the new offset directly without launching a coroutine.
          offsetState.update(PackedOffset(offset))
        }
      }

      2 -> {
        val collector = K as FlowCollector<Any?>
        val sales = value as List<HeldSaleEntity>
        // Each sale's cart is decoded and checked with isSelected. Any exception from decoding or
        // checking counts as false, so a bad cart is filtered out instead of failing the emit. The
        // filtered list is emitted even when it is empty.
        collector.emit(sales.filter { sale ->
          val repository = L as HeldSaleRepository
          runCatching {
            repository.isSelected(CartSerializer.decode(HeldSaleRepository.jsonOf(repository), sale.cart))
          }.getOrDefault(false)
        })
      }

      3 -> {
        // Each emitted RequestContext goes to the handler together with the same Event held in L.
        val context = value as RequestContext
        (K as RequestHandler).handle(L as Event, context)
      }

      4 -> {
        val interaction = value as Change
        val screen = K as ScreenState
        if (interaction is ItemUpdated) {
          var container = screen.container
          // The container is created on the first ItemUpdated and cached on the screen, so later
          // updates reuse it.
          if (container == null) {
            container = EffectContainers.create(screen.host)
            screen.container = container
          }
          val effect = container.obtainEffect(screen)
          effect.start(
            interaction,
            screen.bounded,
            screen.size,
            screen.radius,
            (screen.color.value as Tint).value,
            (screen.alpha.value as EffectAlpha).pressed,
            screen.onInvalidate
          )
          // Stored so a later ItemReleased or ItemCancelled stops this same effect; when no effect
          // is stored, those branches do nothing.
          screen.currentEffect.value = effect
        } else if (interaction is ItemReleased) {
          (screen.currentEffect.value as Effect?)?.stop()
        } else if (interaction is ItemCancelled) {
          (screen.currentEffect.value as Effect?)?.stop()
        } else {
          // Every other Change type, ItemSelected included, goes to the screen's state layer with
          // the scope from L.
          screen.stateLayer.handleInteraction(interaction, L as CoroutineScope)
        }
      }

      5 -> {
        val interaction = value as Change
        val node = K as EffectNode
        if (interaction is ItemSelected) {
          // Selections that arrive before the node is ready are queued in pendingInteractions
          // instead of being dropped.
          if (node.isReady) node.render(interaction)
          else node.pendingInteractions.add(interaction)
        } else {
          val scope = L as CoroutineScope
          var stateLayer = node.stateLayer
          // The state layer is created once, on the first interaction that is not a selection, and
          // the node is invalidated before the new layer is stored on it.
          if (stateLayer == null) {
            stateLayer = StateLayer(node.bounded, node.radius)
            DrawInvalidation.invalidate(node)
            node.stateLayer = stateLayer
          }
          stateLayer.handleInteraction(interaction, scope)
        }
      }

      6 -> {
        // Stores the first matching value and stops the upstream collection.
        if ((K as suspend (Any?) -> Boolean)(value)) {
          (L as Ref.ObjectRef<Any?>).element = value
          // The matched value stays in the ObjectRef after the throw, and the exception carries
          // this collector as its owner.
          throw AbortFlowException(this)
        }
      }

      7 -> {
        val collector = K as FlowCollector<Any?>
        (L as suspend (Any?) -> Unit)(value)
        // The action finishes before the value is passed on, so a failure in the action means the
        // value is never emitted downstream.
        collector.emit(value)
      }

      else -> {
        val interaction = value as Change
        // L is true while at least one entry remains. For example, two ItemAdded followed by an
        // ItemRemovedById naming one of them leaves one entry, and L stays true.
        val list = K as ArrayList<Any?>
        if (interaction is ItemAdded) list.add(interaction)
        else if (interaction is ItemRemovedById) list.remove(interaction.item)
        (L as MutableValue).value = !list.isEmpty()
      }
    }
  }

  /**
   * Fixes J to 7, the case that runs the action and then forwards the value.
   */
  constructor(collector: FlowCollector<*>, action: suspend (Any?) -> Unit) : this(7, collector, action)
}
