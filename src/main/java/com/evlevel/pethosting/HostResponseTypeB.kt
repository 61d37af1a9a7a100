package com.evlevel.pethosting

import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.TypeBase

/**
 * Same type token as HostResponseTypeA: a TypeBase with HttpResponse as its type argument.
 */
class HostResponseTypeB : TypeBase<HttpResponse>()
