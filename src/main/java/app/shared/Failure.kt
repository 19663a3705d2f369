/*
 * Carries an ApiError as a Result<Nothing>, holding no other value.
 */
package app.shared

data class Failure(val error: ApiError) : Result<Nothing>
