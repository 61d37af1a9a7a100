/*
 * Serializable record of a pet-hosting order that links a pet, its host and its owner, with the
 * owner's contact details, dates and hosting length, all kept as strings. The id may be null, and
 * status is the only mutable field, so it can be changed in place.
 */
package com.evlevel.pethosting

import kotlinx.serialization.Serializable

@Serializable
data class Order(
    val id: String?,
    var status: String,
    val pettype: String,
    val petname: String,
    val hostid: String,
    val hostname: String,
    val ownerid: String,
    val ownername: String,
    val ownerphone: String,
    val owneraddress: String,
    val orderdate: String,
    val startdate: String,
    val hostlength: String,
)
