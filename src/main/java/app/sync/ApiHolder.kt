/*
 * Holds one PosApi reference, readable through the api property.
 */
package app.sync

import remote.api.PosApi

class ApiHolder(val api: PosApi)
