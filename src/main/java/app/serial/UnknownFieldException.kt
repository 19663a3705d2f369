/*
 * Serialization exception whose index constructor builds its message through ObjectHelper.append;
 * the third constructor ignores its Int.
 */
package app.serial

import app.text.ObjectHelper
import kotlinx.serialization.SerializationException

open class UnknownFieldException : SerializationException {
  constructor(message: String) : super(message)

  constructor(field: Int) : super(ObjectHelper.append(field, "An unknown field for index "))

  constructor(message: String?, unused: Int) : super(message)
}
