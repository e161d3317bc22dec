/*
 * Apple sign-in request body: the token and identifier serialize under snake_case keys, while name
 * and email default to null.
 */
package me.meltenix.mealmate.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppleLoginRequest(
    @SerialName("identity_token") val identityToken: String,
    @SerialName("user_identifier") val userIdentifier: String,
    val name: String? = null,
    val email: String? = null,
)
