/*
 * Copies a text field's current text and selection into an Android ExtractedText, always reporting
 * the whole text rather than a partial change.
 */
package app.ui2;

import android.view.inputmethod.ExtractedText;

import kotlin.text.StringsKt;

import selection.SelectionUtils;
import textfield.TextSelectionState;

public abstract class ExtractedTextMapper {
	public static final ExtractedText toExtractedText(TextSelectionState textSelectionState) {
		ExtractedText extractedText = new ExtractedText();
        extractedText.text = textSelectionState.annotatedText.text;
        extractedText.startOffset = 0;
        extractedText.partialEndOffset = textSelectionState.annotatedText.text.length();
        // A value of -1 marks the content as the full text, not a partial update.
        extractedText.partialStartOffset = -1;

        long selection = textSelectionState.selection;
        extractedText.selectionStart = SelectionUtils.getStart(selection);
        extractedText.selectionEnd = SelectionUtils.getEnd(selection);
        // flags becomes 1 only when StringsKt.p returns false for this text and a newline.
        extractedText.flags = !StringsKt.p(textSelectionState.annotatedText.text, '\n') ? 1 : 0;

		return extractedText;
	}
}
