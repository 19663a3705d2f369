/*
 * Wraps one string as an AndroidContentType, and turns any ContentType into a string array by
 * casting it to AndroidContentType.
 */
package app.ui2

import androidx.compose.ui.autofill.AndroidContentType
import androidx.compose.ui.autofill.ContentType

public fun toStringArray(contentType: ContentType): Array<String> {
    return (contentType as AndroidContentType).b.toTypedArray();
}

public fun contentTypeOf(s: String): AndroidContentType { return AndroidContentType(setOf(s)); }
