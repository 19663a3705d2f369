/*
 * Serialization error that carries the names of absent fields along with a message and an optional
 * cause of this same type.
 */
package app.serial

import kotlinx.serialization.SerializationException

public class MissingFieldsException : SerializationException {
    public val missingFields: List<String>

    public constructor(
        missingFields: List<String>,
        message: String?,
        cause: MissingFieldsException?
    ) : super(message, cause) {
        this.missingFields = missingFields
    }
}
