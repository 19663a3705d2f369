/*
 * Composable functions that put a StateViewModel within reach of content. ProvideCommonContent
 * publishes one ListEntry under three composition locals and runs the holder and content inside
 * them. ProvideViewModelContent gets a StateViewModel from the current ViewModelStoreOwner, links
 * it to the StateHolder, and has the holder render the content under the model's key. Both compute
 * change flags, skip the group when allowed, and give the restart scope a lambda built from the
 * same arguments.
 */
package app.ui3;

import app.savedstate.SavedStateLocal;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import app.checkout.ContentLambda;
import app.checkout.RestartLambda;
import app.checkout.TaskRunner;
import app.lambda.ComposableLambdaImpl;
import app.lambda.ComposableLambdas;
import f2.StateHolder;
import fc.JsonObjectBuilder;
import k5.ProxyConfiguration;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import m5.Extras;
import n5.StoreOwnerLocal;
import p5.ListEntry;
import p5.SwitchLambda;
import q5.StateViewModel;
import r.StateHolderRef;
import androidx.compose.runtime.Composer;
import w1.LocalProviders;
import w1.ProvidedValue;
import androidx.compose.runtime.ScopeUpdateScope;
import w1.Slots;

public abstract class ViewModelProviderHost {

    public static void ProvideCommonContent(final ListEntry entry, final StateHolder holder, final ComposableLambdaImpl content, Composer composer, final int changed) {
        composer.startRestartGroup(233973821);
        // Entry contributes 2 when unchanged and 4 when changed; holder contributes 16 when
        // unchanged and 32 when changed. Both are merged with the caller's bits.
        int flags = ((composer.changed(entry) ^ true) ? 2 : 4) | changed | ((composer.changed(holder) ^ true) ? 16 : 32);
        int masked = flags & 147;
        // Mask 147 keeps bits 1, 2, 16 and 128. Skipping needs 2, 16 and 128 set and bit 1 clear,
        // which means entry and holder are unchanged and the caller supplied 128.
        if(masked == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        else {
            // The same entry serves as the store owner, under ProxyConfiguration.LOCAL, and as the
            // saved-state local, so the holder and content run with all three in scope.
            LocalProviders.provide(new ProvidedValue[]{StoreOwnerLocal.LOCAL.provides(entry), ProxyConfiguration.LOCAL.provides(entry), SavedStateLocal.LOCAL.provides(entry)},
                    ComposableLambdas.create(1808964477, new ContentLambda(25, holder, content), composer), composer, 56);
        }

        ScopeUpdateScope scope = composer.endRestartGroup();
        if(scope != null) {
            // A non-null scope stores a lambda of the original arguments, so the group can run
            // again.
            scope.block = new RestartLambda(entry, holder, content, changed, 15);
        }
    }

    public static void ProvideViewModelContent(final StateHolder holder, final ComposableLambdaImpl content, Composer composer, final int changed) {
        composer.startRestartGroup(832919318);
        int flags = ((composer.changed(holder) ^ true) ? 2 : 4) | changed | ((composer.changed(content) ^ true) ? 16 : 32);
        // Mask 19 keeps bits 1, 2 and 16. Skipping needs holder unchanged (2) and content
        // unchanged (16), with bit 1 clear.
        if((flags & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        else {
            Object remembered = composer.rememberedValue();
            // On the first composition the slot holds Slots.EMPTY, so the SwitchLambda(11)
            // initializer is created and stored once, then reused on later passes.
            if(remembered == Slots.EMPTY) {
                remembered = new SwitchLambda(11);
                composer.updateRememberedValue(remembered);
            }

            Function1 initializer = (Function1)remembered;
            ViewModelStoreOwner owner = StoreOwnerLocal.current(composer);
            // An enclosing provider such as ProvideCommonContent must supply the owner, or
            // composition fails here.
            if(owner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }

            KClass modelClass = Reflection.getOrCreateKotlinClass(StateViewModel.class);
            JsonObjectBuilder builder = new JsonObjectBuilder(4, false);
            builder.add(Reflection.getOrCreateKotlinClass(StateViewModel.class), initializer);
            // The builder maps the StateViewModel class to the remembered initializer. Owners with
            // a default factory pass their own creation extras; other owners get Extras.EMPTY.
            StateViewModel viewModel = (StateViewModel)CreditCustomerKey.obtain(owner, modelClass, builder.build(),
                    owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory)owner).getDefaultViewModelCreationExtras() : Extras.EMPTY);
            viewModel.holderRef = new StateHolderRef(holder);
            // The last argument moves bits 1-3 of flags up by six and keeps bits 4-6. For example,
            // holder changed (4) with content unchanged (16) gives 256 | 16 = 272.
            holder.provide(viewModel.key, content, composer, flags << 6 & 0x380 | flags & 0x70);
        }

        ScopeUpdateScope scope = composer.endRestartGroup();
        if(scope != null) {
            // A non-null scope stores a lambda of the original arguments, so the group can run
            // again.
            scope.block = new TaskRunner(changed, 14, holder, content);
        }
    }
}
