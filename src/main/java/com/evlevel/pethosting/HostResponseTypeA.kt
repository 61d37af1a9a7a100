/*
 * Subclassing TypeBase records HttpResponse as a captured generic type for Ktor.
 */
package com.evlevel.pethosting

import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.TypeBase

@Suppress("EXPOSED_SUPER_CLASS")
class HostResponseTypeA : TypeBase<HttpResponse>()
