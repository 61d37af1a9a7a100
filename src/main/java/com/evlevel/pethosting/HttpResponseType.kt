/*
 * Fixes HttpResponse as the type argument of ktor's TypeBase in a concrete subclass.
 */
package com.evlevel.pethosting

import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.TypeBase

@Suppress("EXPOSED_SUPER_CLASS")
class HttpResponseType : TypeBase<HttpResponse>()
