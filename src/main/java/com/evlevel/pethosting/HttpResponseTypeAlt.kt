/*
 * Subclassing TypeBase with HttpResponse lets Ktor read that type argument at runtime.
 */
package com.evlevel.pethosting

import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.TypeBase

@Suppress("EXPOSED_SUPER_CLASS")
class HttpResponseTypeAlt : TypeBase<HttpResponse>()
