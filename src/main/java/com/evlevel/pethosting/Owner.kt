/*
 * Serializable owner profile that keeps phone, wechat, coordinates and address as plain strings,
 * with an id that may be null.
 */
package com.evlevel.pethosting

import kotlinx.serialization.Serializable

@Serializable
data class Owner(
    val id: String?,
    val phone: String,
    val wechat: String,
    val coordinates: String,
    val address: String
)
