package me.meltenix.mealmate.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MessageResponseDto(val message: String)
