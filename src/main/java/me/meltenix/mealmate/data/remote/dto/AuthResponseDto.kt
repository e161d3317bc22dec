/*
 * Authentication reply pairing the user with its token string.
 */
package me.meltenix.mealmate.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AuthResponseDto(
    val user: UserDto,
    val token: String,
)
