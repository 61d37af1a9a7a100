package com.evlevel.pethosting

import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.TypeBase

/**
 * Captures HttpResponse as a type token, so its type argument survives erasure at runtime.
 */
class HttpResponseType : TypeBase<HttpResponse>()
