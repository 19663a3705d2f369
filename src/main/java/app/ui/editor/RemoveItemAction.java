/*
 * No-argument action that edits, at a fixed index, the attribute list held in a
 * CategoryListViewModel's state flow. Kind 0 appends a blank VariationValueDraft to that
 * attribute's values, and any other kind removes the attribute. Both copy the list, change the
 * copy and publish a new VariationEditorUiState through setValue, leaving the previous state
 * object as it was.
 */
package app.ui.editor;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import app.model.VariationAttributeDraft;
import app.model.VariationValueDraft;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class RemoveItemAction implements Function0 {
    public final int kind;
    public final CategoryListViewModel callback;
    /**
     * Index into the attributes list, fixed at construction. If the list shrinks before invoke
     * runs, the index may point at a different attribute or past the end, and get, set or remove
     * then throw IndexOutOfBoundsException.
     */
    public final int target;

    public RemoveItemAction(CategoryListViewModel categoryListViewModel, int i, int i2) {
        this.kind = i2;
        this.callback = categoryListViewModel;
        this.target = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        int i2 = this.target;
        CategoryListViewModel categoryListViewModel = this.callback;
        switch (kind) {
            case 0: {
                // Appends an empty value to the attribute at this index.
                MutableStateFlow mutableStateFlow = categoryListViewModel.state;
                VariationEditorUiState variationEditorUiState = (VariationEditorUiState) mutableStateFlow.getValue();
                List mutableList = CollectionsKt.toMutableList(((VariationEditorUiState) mutableStateFlow.getValue()).getAttributes());
                // The rebuilt attribute gets its old values plus one VariationValueDraft with an
                // empty string and two nulls. For example, values [S, M] become [S, M, blank].
                mutableList.set(i2, VariationAttributeDraft.copy((VariationAttributeDraft) mutableList.get(i2), null, CollectionsKt.plus(((VariationAttributeDraft) mutableList.get(i2)).getValues(), new VariationValueDraft("", null, null)), 3));
                Unit unit = Unit.INSTANCE;
                // The published state is a copy of the snapshot read at the start of this branch,
                // with its attributes replaced by the edited list.
                mutableStateFlow.setValue(VariationEditorUiState.copy(variationEditorUiState, 0L, false, null, mutableList, false, null, false, 119));
                return Unit.INSTANCE;
            }
            default: {
                // Removes the attribute at this index.
                MutableStateFlow mutableStateFlow2 = categoryListViewModel.state;
                VariationEditorUiState variationEditorUiState2 = (VariationEditorUiState) mutableStateFlow2.getValue();
                List mutableList2 = CollectionsKt.toMutableList(((VariationEditorUiState) mutableStateFlow2.getValue()).getAttributes());
                mutableList2.remove(i2);
                Unit unit2 = Unit.INSTANCE;
                mutableStateFlow2.setValue(VariationEditorUiState.copy(variationEditorUiState2, 0L, false, null, mutableList2, false, null, false, 119));
                return Unit.INSTANCE;
            }
        }
    }
}
