/*
 * Id and name pair; parseOption rejects missing ids or blank names.
 */
package app.restaurant

data class RestaurantOption(val id: Long, val name: String)
