package com.evlevel.pethosting

import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.TypeBase

/**
 * Subclassing keeps HttpResponse as a generic supertype argument that can be read at runtime.
 */
class HttpResponseType : TypeBase<HttpResponse>()
