package me.meltenix.mealmate.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * The server's plain confirmation, as answered to logout and to deleting a meal.
 */
@Serializable
data class MessageResponseDto(val message: String)
