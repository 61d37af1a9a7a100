package com.evlevel.pethosting

import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.TypeBase

// Type token carrying the HttpResponse type for Ktor's type info
private class ResponseTypeTokenD : TypeBase<HttpResponse>()
