package com.evlevel.pethosting

import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.TypeBase

// Type token whose generic superclass carries HttpResponse
internal class HttpResponseTypeRef :
    TypeBase<HttpResponse>()
