/*
 * Email-and-password login request body, serialized under its property names.
 */
package me.meltenix.mealmate.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val email: String,
    val password: String,
)
