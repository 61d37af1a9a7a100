/*
 * Holds one host's record as a serializable data class; rating, rating count, review count,
 * reviews and status can change after construction, while all other fields are fixed.
 */
package com.evlevel.pethosting

import kotlinx.serialization.Serializable

/**
 * The serialization plugin builds the serializer from these constructor properties; only id,
 * rating and noofratings accept null.
 */
@Serializable
data class Host(
    val id: String?,
    val nickname: String,
    val hosttype: String,
    val address: String,
    val pettype: String,
    val termtype: String,
    val prices: String,
    var rating: Float?,
    var noofratings: Int?,
    val intro: String,
    var noofreviews: Int,
    var reviews: String,
    val phone: String,
    val wechat: String,
    val coordinates: String,
    var status: String,
    val profileimage: String)
