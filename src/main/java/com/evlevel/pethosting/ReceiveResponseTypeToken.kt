/*
 * Generic type token fixing HttpResponse as its superclass type argument.
 */
package com.evlevel.pethosting

import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.TypeBase

internal class ReceiveResponseTypeToken : TypeBase<HttpResponse>()
