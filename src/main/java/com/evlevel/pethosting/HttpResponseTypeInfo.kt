/*
 * Empty Ktor TypeBase subclass whose supertype carries HttpResponse as the captured type argument.
 */
package com.evlevel.pethosting

import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.TypeBase

@Suppress("EXPOSED_SUPER_CLASS")
class HttpResponseTypeInfo : TypeBase<HttpResponse>() {

}
