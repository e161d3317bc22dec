/*
 * User record for JSON decoding, where a missing "apple_id" key decodes to null, unlike the three
 * required fields.
 */
package me.meltenix.mealmate.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserDto(
    val id: Int,
    val name: String,
    val email: String,
    @SerialName("apple_id") val appleId: String? = null,
)
