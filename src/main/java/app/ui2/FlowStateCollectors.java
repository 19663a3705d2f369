/*
 * Collects a Flow into Compose state tied to a Lifecycle. The main method remembers a producer, a
 * MutableState and a launched effect, always in the same slot order. The two wrappers read the
 * lifecycle from LocalOwners and call it with an empty coroutine context.
 */
package app.ui2;

import java.util.Arrays;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import compose.LocalOwners;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

import androidx.compose.runtime.Composer;
import runtime.ComposerDefaults;
import runtime.ComposerEmpty;
import runtime.LaunchedEffectJob;
import androidx.compose.runtime.MutableState;
import runtime.StateProducer;
import runtime.Updater;

public abstract class FlowStateCollectors {
	public static final MutableState collectFlowAsStateWithLifecycle(Flow flow, Object initialValue, Lifecycle lifecycleOwner, CoroutineContext coroutineContext,
			Composer composer, int changedFlags) {
		Lifecycle.State minActiveState = Lifecycle.State.STARTED;
		Object[] keys = new Object[]{flow, lifecycleOwner, minActiveState, coroutineContext};

		boolean lifecycleChanged = composer.changedInstance(lifecycleOwner);
		// With changedFlags 0, (0 & 0x1c00) ^ 0xc00 is 0xc00, which is above 0x800, so the minimum
		// state ordinal is compared. The non-short-circuit | makes every changedInstance call run
		// each time.
		boolean invalid = ((((changedFlags & 0x1c00) ^ 0xc00) > 0x800 && composer.changed(minActiveState.ordinal()))
				|| (changedFlags & 0xc00) == 0x800)
				| lifecycleChanged | composer.changedInstance(coroutineContext) | composer.changedInstance(flow);

		Object remembered = composer.rememberedValue();
		ComposerEmpty composerEmpty = ComposerDefaults.EMPTY;

		// Rebuilds the producer when any input changed, or when the slot is still empty on first
		// composition.
		if (invalid | (remembered == composerEmpty)) {
			remembered = new androidx.lifecycle.k0_2(lifecycleOwner, coroutineContext, flow, null);
			composer.updateRememberedValue(remembered);
		}

		Function2 producer = (Function2) remembered;
		remembered = composer.rememberedValue();

		// The state is made once from initialValue; later calls keep it even when flow or
		// initialValue change.
		if (remembered == composerEmpty) {
			remembered = Updater.mutableStateOf(initialValue);
			composer.updateRememberedValue(remembered);
		}

		MutableState mutableState = (MutableState) remembered;
		Object[] copiedKeys = Arrays.copyOf(keys, 4);
		boolean producerChanged = composer.changedInstance(producer);

		Object rememberedBlock = composer.rememberedValue();
		// A new producer instance forces a new StateProducer bound to the same MutableState.
		if (producerChanged || rememberedBlock == composerEmpty) {
			rememberedBlock = new StateProducer(producer, mutableState, null, 2);
			composer.updateRememberedValue(rememberedBlock);
		}

		Function2 effect = (Function2) rememberedBlock;
		CoroutineContext effectContext = composer.parentContext.getEffectCoroutineContext();

		copiedKeys = Arrays.copyOf(copiedKeys, copiedKeys.length);
		invalid = false;

		// A new LaunchedEffectJob replaces the remembered one when flow, lifecycle, minimum state
		// or context differ from the last composition.
		for (Object key : copiedKeys) {
			invalid |= composer.changed(key);
		}

		rememberedBlock = composer.rememberedValue();
		if (invalid | (rememberedBlock == composerEmpty)) {
			composer.updateRememberedValue(new LaunchedEffectJob(effectContext, effect));
		}

		return mutableState;
	}

	public static final MutableState collectFlowAsStateOnDestroy(Flow flow, Object initialValue, Composer composer) {
		// Passes changedFlags 0, so the bit test in the main method calls composer.changed on the
		// minimum state.
		return collectFlowAsStateWithLifecycle(flow, initialValue,
				((LifecycleOwner) composer.consume(LocalOwners.LIFECYCLE_OWNER)).getLifecycle(),
				EmptyCoroutineContext.INSTANCE, composer, 0);
	}

	public static final MutableState collectStateFlowAsState(StateFlow stateFlow, Composer composer) {
		// Seeds the state with the StateFlow's current value rather than a caller-chosen initial
		// value.
		Object value = stateFlow.getValue();
		return collectFlowAsStateWithLifecycle(stateFlow, value,
				((LifecycleOwner) composer.consume(LocalOwners.LIFECYCLE_OWNER)).getLifecycle(),
				EmptyCoroutineContext.INSTANCE, composer, 0);
	}
}
